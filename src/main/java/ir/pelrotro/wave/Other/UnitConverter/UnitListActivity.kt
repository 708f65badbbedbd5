package ir.pelrotro.wave.Other.UnitConverter

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

import ir.pelrotro.wave.R

/** The drawer's units page: common units of length, weight and volume, each against its base unit. */
class UnitListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, resources.getStringArray(R.array.legacy_unit_table))
        setContentView(list)
    }
}
