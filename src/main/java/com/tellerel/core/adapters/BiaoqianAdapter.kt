package com.tellerel.core.adapters

import com.tellerel.core.R

// The tag row of a game: one bq_item per tag.
class BiaoqianAdapter(list: MutableList<String>?) : BqSoildAdapter(R.layout.bq_item, list)
