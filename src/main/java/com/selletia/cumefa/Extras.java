/*
 * A menu screen with three buttons, each starting its own calculator activity: the needed grade
 * calculator, the average calculator and the attendance calculator.
 */
package com.selletia.cumefa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Extras extends AppCompatActivity {

    Button btn_calificacionNecesaria, btn_promedio, btn_asistencia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extras);
        btn_calificacionNecesaria = findViewById(R.id.btn_calificacionNecesaria);
        btn_promedio = findViewById(R.id.btn_promedio);
        btn_asistencia = findViewById(R.id.btn_asistencia);

        // None of these intents carry extras, so each calculator starts with no data from this
        // screen, and pressing back returns here.
        btn_calificacionNecesaria.setOnClickListener(view -> {
            startActivity(new Intent(Extras.this, CalculadoraCalificacionNecesaria.class));
        });

        btn_promedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pasarcp = new Intent(Extras.this, CalculadoraPromedio.class);
                startActivity(pasarcp);
            }
        });

        btn_asistencia.setOnClickListener(view -> {
            Intent pasarca = new Intent(Extras.this, CalculadoraAsistencia.class);
            startActivity(pasarca);
        });
    }
}
