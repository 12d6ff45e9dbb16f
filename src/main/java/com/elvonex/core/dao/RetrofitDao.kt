package com.elvonex.core.dao

/** The Retrofit service that HttpQuery() creates; the app calls no endpoint through it. */
interface RetrofitDao
