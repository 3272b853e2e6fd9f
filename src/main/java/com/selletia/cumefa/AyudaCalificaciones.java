package com.selletia.cumefa;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Help screen opened from the grades tab: explains partials, categories, subcategories, their
 * percentages and the ways a grade is calculated. The text lives in the layout.
 */
public class AyudaCalificaciones extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayuda_calificaciones);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar was just given the
        // layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.ayuda_calificaciones));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only closes this screen, returning to whichever screen opened it.
        finish();
        return true;
    }
}
