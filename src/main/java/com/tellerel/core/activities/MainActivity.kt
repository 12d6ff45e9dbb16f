package com.tellerel.core.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tellerel.core.R

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
