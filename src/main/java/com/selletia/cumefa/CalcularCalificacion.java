/*
 * Works out a grade for a parcial, a category or a subcategory from the grades stored beneath it,
 * and saves it to the Room database. onCreate reads tipo and id from the intent, sets the title,
 * wires the listeners and runs calcular once. calcular loads the child rows for that tipo. It
 * passes their grades to one of four calculators chosen by the shared metodo field: weighted by
 * percentage, divided by a maximum, averaged or summed. When child categories or subcategories
 * lack a grade, calcularIndirecto computes and stores those grades with the same metodo, then
 * reruns calcular. btnGuardar stores the shown text and finishes with RESULT_OK.
 */
package com.selletia.cumefa;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.Subcategoria;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.Palabras;

import java.util.ArrayList;
import java.util.List;

/**
 * All state lives in the view fields plus tipo, metodo and id. Each recalculation queries the
 * database again rather than caching child rows, so grades written by calcularIndirecto are seen
 * by the next calcular.
 */
public class CalcularCalificacion extends AppCompatActivity {

    /**
     * rgOpciones holds the four method options. Its change listener maps the checked button to
     * metodo 1 to 4 and recalculates.
     */
    RadioGroup rgOpciones;
    RadioButton rbPorcentajes, rbMaximoDePuntos, rbPromediar, rbSumar;
    /**
     * llPuntosMaximo wraps the maximum-points input and is made visible only for metodo 2.
     * llCalificacionCalculada wraps the result. calcular and its helpers hide it before showing
     * tvError, so a result and an error are not shown together.
     */
    LinearLayout llPuntosMaximo, llCalificacionCalculada;
    EditText etMaximoDePuntos;
    TextView tvError, txtDescripcionPorcentajes, txtDescripcionMaxPuntos, txtDescripcionPromediar,
            txtDescripcionSumar, tvResultado;
    /**
     * btnGuardar is made visible only by the four on-screen calculators after writing a result.
     * btnCalcular is made visible only when child categories or subcategories are missing a grade.
     */
    Button btnGuardar, btnCalcular;

    /**
     * The database is built with allowMainThreadQueries, so every DAO call in this activity runs
     * synchronously on the UI thread and its value is usable on the next line.
     */
    AppDataBase appDataBase;

    //Tipo: 1 = Calcular calificación de un parcial, 2 = De una categoría, 3 = De una subcategoría.
    int tipo, metodo = 1;
    /**
     * id is the key of the parcial, category or subcategory selected by tipo. It is passed to
     * every DAO query and returned in the result. metodo, declared with tipo, starts at 1
     * (percentages) and is changed only by the RadioGroup listener.
     */
    long id;

    //onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calcular_calificacion);

        rgOpciones = (RadioGroup) findViewById(R.id.rgOpciones);

        rbPorcentajes = (RadioButton) findViewById(R.id.rbPorcentajes);
        rbMaximoDePuntos = (RadioButton) findViewById(R.id.rbMaximoDePuntos);
        rbPromediar = (RadioButton) findViewById(R.id.rbPromediar);
        rbSumar = (RadioButton) findViewById(R.id.rbSumar);

        llPuntosMaximo = (LinearLayout) findViewById(R.id.llPuntosMaximo);
        etMaximoDePuntos = (EditText) findViewById(R.id.etMaximoDePuntos);
        llCalificacionCalculada = (LinearLayout) findViewById(R.id.llCalificacionCalculada);
        tvError = (TextView) findViewById(R.id.tvError);

        //Descripciones
        txtDescripcionPorcentajes = (TextView) findViewById(R.id.txtDescripcionPorcentajes);
        txtDescripcionMaxPuntos = (TextView) findViewById(R.id.txtDescripcionMaxPuntos);
        txtDescripcionPromediar = (TextView) findViewById(R.id.txtDescripcionPromediar);
        txtDescripcionSumar = (TextView) findViewById(R.id.txtDescripcionSumar);

        tvResultado = (TextView) findViewById(R.id.tvCalificacionCalculada);
        btnGuardar = (Button) findViewById(R.id.btnGuardar);
        btnCalcular = (Button) findViewById(R.id.btnCalcular);

        //Inicializar la base de datos
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries().build();

        //Obtener datos recibidos
        tipo = getIntent().getIntExtra("tipo", 1);
        // Both extras fall back to 1 when absent, so a missing tipo is treated as a parcial. The
        // title set next is spliced into error and dialog texts through getTitle(), which is why
        // it is set before the first calcular.
        id = getIntent().getLongExtra("id", 1);

        //Configurar el título
        if (tipo == 1) {
            //Se envió desde un parcial
            setTitle(Palabras.palabraSingularContiene(this) + " " + appDataBase.parcialDao().numeroDeParcial(id));
        } else if (tipo == 2) {
            //Se envió desde una categoría.
            setTitle(appDataBase.categoriaCalDao().nombreCategoria(id));
        } else {
            //Se envió desde una subcategoría
            setTitle(appDataBase.subcategoriaDao().nombreSubcategoria(id));
        }

        //Configurar el RadioGroup
        rgOpciones.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any earlier result and the save button are hidden first, so a value computed
                // with the previous method cannot be saved under the new one. calcular below shows
                // them again if it succeeds.
                llCalificacionCalculada.setVisibility(View.GONE);
                btnGuardar.setVisibility(View.GONE);

                switch (checkedId) {
                    case R.id.rbPorcentajes:
                        llPuntosMaximo.setVisibility(View.GONE);
                        metodo = 1;
                        break;
                    case R.id.rbMaximoDePuntos:
                        llPuntosMaximo.setVisibility(View.VISIBLE);
                        metodo = 2;
                        // setText fires the TextWatcher below, which hides the result. calcular
                        // then fails to parse the empty field, so nothing is shown until the user
                        // types a maximum.
                        etMaximoDePuntos.setText(""); //Evitar que se acumulen los números
                        break;
                    case R.id.rbPromediar:
                        llPuntosMaximo.setVisibility(View.GONE);
                        metodo = 3;
                        break;
                    case R.id.rbSumar:
                        llPuntosMaximo.setVisibility(View.GONE);
                        metodo = 4;
                        break;
                    default:
                        break;
                }

                // The recalculation also runs for an unknown checkedId, in which case metodo keeps
                // its previous value.
                calcular();
            }
        });

        //Configurar las descripciones
        txtDescripcionPorcentajes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a description checks its radio button, which goes through the RadioGroup
                // listener above and recalculates; the same holds for the other three
                // descriptions.
                rbPorcentajes.setChecked(true);
            }
        });

        txtDescripcionMaxPuntos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbMaximoDePuntos.setChecked(true);
            }
        });

        txtDescripcionPromediar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbPromediar.setChecked(true);
            }
        });

        txtDescripcionSumar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbSumar.setChecked(true);
            }
        });

        //EditText de Máximo de puntos.
        etMaximoDePuntos.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the final text matters, so all the work is done after the change. The value
                // is read back from the field rather than from editable.
                String s = etMaximoDePuntos.getText().toString();

                // An empty field, text that Float cannot parse, or a zero maximum each hide the
                // result instead of calculating. Filtering zero keeps
                // calcularConsiderandoMaximoDePuntos from dividing by it when reached from this
                // watcher.
                if(!s.equals("")) {
                    try {
                        Float max = Float.valueOf(Float.parseFloat(s));
                        if(max != 0) {
                            calcular();
                        } else {
                            llCalificacionCalculada.setVisibility(View.GONE);
                        }
                    } catch (NumberFormatException ex) {
                        llCalificacionCalculada.setVisibility(View.GONE);
                    }
                } else {
                    llCalificacionCalculada.setVisibility(View.GONE);
                }
            }
        });

        // This is the initial calculation with metodo 1, before the user picks anything; the
        // listeners above handle only later changes.
        calcular(); //Calcular la calificación.

        //Calcular de forma indirecta
        btnCalcular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btnCalcular is shown only by calculoDeCategorias and calculoDeSubcategorias,
                // which calcular reaches only for tipo 1 and tipo 2 respectively.
                calcularIndirecto();
            }
        });

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored grade is exactly the text shown in tvResultado, which is the string
                // returned by Calcular.enteroDecimal in the calculator that ran last.
                String calificacion = tvResultado.getText().toString(); //Obtener la calificación calculada.

                Intent data = new Intent();
                data.putExtra("tipo", tipo);
                data.putExtra("id", id);
                // position is copied from the launching intent, with default 0, and returned
                // alongside tipo and id.
                data.putExtra("position", getIntent().getIntExtra("position", 0));

                // Each branch updates the table that matches tipo. Any tipo other than 1 or 2 is
                // written as a subcategory.
                if (tipo == 1) {
                    //Se envió desde un parcial
                    appDataBase.parcialDao().actualizarCalificacion(calificacion, id);

                    setResult(RESULT_OK, data); //Cambiar el result a ok para que se actualice la lista.
                    finish();
                } else if (tipo == 2) {
                    //Se envió desde una categoría.
                    appDataBase.categoriaCalDao().actualizarCalificacion(calificacion, id);

                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    //Se envió desde una subcategoría
                    appDataBase.subcategoriaDao().actualizarCalificacion(calificacion, id);

                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

    } //Fin del onCreate

    //Método para calcular la calificación del parcial, categoría o subcategoría. Esto cambiará deacuerdo al método seleccionado
    private void calcular() {
        // The screen is reset to a pending state: result area shown, error and both buttons
        // hidden. Each branch below either reaches a calculator, which reveals btnGuardar, or
        // hides the result again and shows an error.
        llCalificacionCalculada.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
        btnGuardar.setVisibility(View.GONE);
        btnCalcular.setVisibility(View.GONE);

        if (tipo == 1) {
            //Se envió desde un parcial

            //Comprobar que el parcial tenga calificaciones o categorías.
            int calificaciones = appDataBase.calificacionDao().numeroDeCalificacionesEnParcial(id);
            int categorias = appDataBase.categoriaCalDao().numeroDeCategoriasEnParcial(id);
            // Direct grades take priority. If a parcial has both grades and categories, only the
            // grades are used and the categories are ignored.
            if (calificaciones != 0) { //Tiene calificaciones.
                List<Calificacion> calificacionesList = appDataBase.calificacionDao().cargarCalificacionesDeParcial(id);
                calculoDeCalificaciones(calificacionesList);
            } else if (categorias != 0) { //Si hay al menos una categoría
                List<CategoriaCal> categoriasList = appDataBase.categoriaCalDao().cargarCategoriasDeParcial(id);
                calculoDeCategorias(categoriasList);
            } else {
                //No se puede calcular la calificación porque no hay calificaciones ni categorías.
                llCalificacionCalculada.setVisibility(View.GONE);
                // The error text is built around the activity title, which for a parcial is the
                // label and number set in onCreate.
                String error = getString(R.string.error_parcial_vacio_p1) + getTitle() + getString(R.string.error_parcial_vacio_p2);

                //Mostrar error
                tvError.setText(error);
                tvError.setVisibility(View.VISIBLE);
            }

        } else if (tipo == 2) {
            //Se envió desde una categoría.
            int calificaciones = appDataBase.calificacionDao().numeroDeCalificacionesEnCategoria(id);
            int subcategorias = appDataBase.subcategoriaDao().numeroDeSubcategoriasEnCategoria(id);
            // A category follows the same priority: its own grades first, and its subcategories
            // only when it has no grades of its own.
            if (calificaciones != 0) {
                List<Calificacion> calificacionesList = appDataBase.calificacionDao().cargarCalificacionesDeCategoria(id);
                calculoDeCalificaciones(calificacionesList);
            } else if (subcategorias != 0) { //Si hay al menos una subcategoria
                List<Subcategoria> subcategoriasList = appDataBase.subcategoriaDao().cargarSubcategoriasDeCategoria(id);
                calculoDeSubcategorias(subcategoriasList);
            } else {
                //No se puede calcular la calificación porque no hay calificaciones ni subcategorías.
                llCalificacionCalculada.setVisibility(View.GONE);

                String error = getString(R.string.error_categoria_vacia);

                //Mostrar error
                tvError.setText(error);
                tvError.setVisibility(View.VISIBLE);
            }

        } else if (tipo == 3) {
            //Se envió desde una subcategoría
            int calificaciones = appDataBase.calificacionDao().numeroDeCalificacionesEnSubcategoria(id);
            // A subcategory has no deeper level, so its own grades are the only source and no
            // indirect calculation is offered.
            if (calificaciones != 0) {
                List<Calificacion> calificacionesList = appDataBase.calificacionDao().cargarCalificacionesDeSubcategoria(id);
                calculoDeCalificaciones(calificacionesList);
            } else {
                //No se puede calcular la calificación porque no hay calificaciones.
                llCalificacionCalculada.setVisibility(View.GONE);

                String error = getString(R.string.error_subcategoria_vacia);

                //Mostrar error
                tvError.setText(error);
                tvError.setVisibility(View.VISIBLE);
            }
        }
    }

    //Método para comprobar las categorías y calcular sus calificaciones de acuerdo al método seleccionado.
    private void calculoDeCategorias(List<CategoriaCal> categoriasList) {
        // This counts the categories of this parcial that still lack a grade. The parse loop below
        // runs only when the count is zero, because it converts every category's calificacion
        // string with Float.parseFloat.
        int categoriasSinCalificacion = appDataBase.categoriaCalDao().numeroDeCategoriasSinCalificacion(id);

        if (categoriasSinCalificacion == 0) {
            //Todas las categorías tienen calificación.

            //Crear una lista con todas las calificaciones
            List<Float> calificacionesCategorias = new ArrayList<>();
            // calificacionesCategorias keeps the order of categoriasList. The percentage list
            // below follows the same order, so index i pairs a grade with its weight.
            for (int i=0; i<categoriasList.size(); i++) {
                Float cal = Float.parseFloat(categoriasList.get(i).getCalificacion());
                calificacionesCategorias.add(cal);
            }

            //Método para calcular la calificación.
            if (metodo == 1) {
                //Porcentajes
                int sinPorcentaje = appDataBase.categoriaCalDao().numeroDeCategoriasParcialSinPorcentaje(id);
                // Every category needs a percentage. A single missing one blocks the whole
                // calculation and shows an error, without offering btnCalcular.
                if (sinPorcentaje == 0) {
                    //Todas las categorías tienen porcentaje
                    List<Float> porcentajesCategorias = new ArrayList<>();
                    for (int i=0; i<categoriasList.size(); i++) {
                        Float porcentaje = Float.parseFloat(categoriasList.get(i).getPorcentaje());
                        porcentajesCategorias.add(porcentaje);
                    }

                    calcularConsiderandoPorcentajes(calificacionesCategorias, porcentajesCategorias);
                } else {
                    //Hay al menos una categoría sin porcentaje
                    llCalificacionCalculada.setVisibility(View.GONE);
                    String error = getString(R.string.error_cat_sin_porcentaje_p1) + getTitle() + getString(R.string.error_cat_sin_porcentaje_p2);

                    //Mostrar error
                    tvError.setText(error);
                    tvError.setVisibility(View.VISIBLE);
                }

            } else if (metodo == 2) {
                //Máximo de puntos
                try {
                    // The maximum is read from the field again on every calculation. An empty or
                    // unparsable value hides the result and shows no error text.
                    float maximoPuntos = Float.parseFloat(etMaximoDePuntos.getText().toString());
                    calcularConsiderandoMaximoDePuntos(calificacionesCategorias, maximoPuntos);
                } catch (NumberFormatException ex) {
                    llCalificacionCalculada.setVisibility(View.GONE);
                }

            } else if (metodo == 3) {
                //Promediar
                promediar(calificacionesCategorias);
            } else {
                //Sumar
                sumar(calificacionesCategorias);
            }

        } else {
            //Hay al menos una categoría sin calificar
            llCalificacionCalculada.setVisibility(View.GONE);
            String error = getString(R.string.error_cat_sin_calificacion_p1) + getTitle() + getString(R.string.error_cat_sin_calificacion_p2);

            //Mostrar error
            tvError.setText(error);
            tvError.setVisibility(View.VISIBLE);

            // Only this missing-grade case offers the indirect calculation, because those grades
            // can be derived from each category's own children.
            btnCalcular.setVisibility(View.VISIBLE);
        }
    }

    //Método para comprobar las subcategorías y calcular sus calificaciones de acuerdo al método seleccionado.
    private void calculoDeSubcategorias(List<Subcategoria> subcategoriasList) {
        // Here id is the category's id, so this counts that category's subcategories that have no
        // grade.
        int subcategoriasSinCalificacion = appDataBase.subcategoriaDao().numeroDeSubcategoriasSinCalificacion(id);

        if (subcategoriasSinCalificacion == 0) {
            //Todas las subcategorías tienen calificación.

            //Crear una lista con todas las calificaciones
            List<Float> calificacionesSubcategorias = new ArrayList<>();
            // As with categories, the grade and percentage lists are built in the same list order
            // so they pair by index.
            for (int i=0; i<subcategoriasList.size(); i++) {
                Float cal = Float.parseFloat(subcategoriasList.get(i).getCalificacion());
                calificacionesSubcategorias.add(cal);
            }

            //Método para calcular la calificación.
            if (metodo == 1) {
                //Porcentajes
                int sinPorcentaje = appDataBase.subcategoriaDao().numeroDeSubcategoriasSinPorcentaje(id);
                if (sinPorcentaje == 0) {
                    //Todas las subcategorías tienen porcentaje
                    List<Float> porcentajesCategorias = new ArrayList<>();
                    for (int i=0; i<subcategoriasList.size(); i++) {
                        Float porcentaje = Float.parseFloat(subcategoriasList.get(i).getPorcentaje());
                        porcentajesCategorias.add(porcentaje);
                    }

                    calcularConsiderandoPorcentajes(calificacionesSubcategorias, porcentajesCategorias);
                } else {
                    //Hay al menos una subcategoría sin porcentaje
                    llCalificacionCalculada.setVisibility(View.GONE);
                    String error = getString(R.string.error_subcat_sin_porcentaje_p1) + getTitle() + getString(R.string.error_cat_sin_porcentaje_p2);

                    //Mostrar error
                    tvError.setText(error);
                    tvError.setVisibility(View.VISIBLE);
                }

            } else if (metodo == 2) {
                //Máximo de puntos
                try {
                    float maximoPuntos = Float.parseFloat(etMaximoDePuntos.getText().toString());
                    calcularConsiderandoMaximoDePuntos(calificacionesSubcategorias, maximoPuntos);
                } catch (NumberFormatException ex) {
                    llCalificacionCalculada.setVisibility(View.GONE);
                }

            } else if (metodo == 3) {
                //Promediar
                promediar(calificacionesSubcategorias);
            } else {
                //Sumar
                sumar(calificacionesSubcategorias);
            }

        } else {
            //Hay al menos una subcategoría sin calificar
            llCalificacionCalculada.setVisibility(View.GONE);
            String error = getString(R.string.error_subcat_sin_calificacion_p1) + getTitle() + getString(R.string.error_cat_sin_calificacion_p2);

            //Mostrar error
            tvError.setText(error);
            tvError.setVisibility(View.VISIBLE);

            // btnCalcular here leads to calculoDeSubcategoriasIndirecto for this category.
            btnCalcular.setVisibility(View.VISIBLE);
        }
    }

    //Método para calcular las calificaciones de acuerdo al método seleccionado.
    private void calculoDeCalificaciones(List<Calificacion> calificacionesList) {
        //Crear una lista con todas las calificaciones
        List<Float> calificacionesCalificaciones = new ArrayList<>();
        // Each stored grade string is converted to Float in list order. NumberFormatException is
        // not caught here, so such a string ends the calculation with that exception.
        for (int i = 0; i < calificacionesList.size(); i++) {
            Float cal = Float.parseFloat(calificacionesList.get(i).getCalificacion());
            calificacionesCalificaciones.add(cal);
        }

        // The percentage check uses the count query for the level chosen by tipo, because grades
        // can hang directly off a parcial, a category or a subcategory.
        if (metodo == 1) {
            //Porcentaje
            int sinPorcentaje;
            if (tipo == 1) { //Parcial
                sinPorcentaje = appDataBase.calificacionDao().calificacionesDeParcialSinPorcentaje(id);
            } else if (tipo == 2) { //Categoría
                sinPorcentaje = appDataBase.calificacionDao().calificacionesDeCategoriaSinPorcentaje(id);
            } else { //Subcategoría
                sinPorcentaje = appDataBase.calificacionDao().calificacionesDeSubcategoriaSinPorcentaje(id);
            }

            if (sinPorcentaje == 0) {
                //Todas las calificaciones tienen porcentaje
                List<Float> porcentajesCalificaciones = new ArrayList<>();
                for (int i = 0; i < calificacionesList.size(); i++) {
                    Float porcentaje = Float.parseFloat(calificacionesList.get(i).getPorcentaje());
                    porcentajesCalificaciones.add(porcentaje);
                }

                calcularConsiderandoPorcentajes(calificacionesCalificaciones, porcentajesCalificaciones);
            } else {
                //Hay al menos una calificación sin porcentaje
                llCalificacionCalculada.setVisibility(View.GONE);
                // As with the category branches, this error hides the result and does not offer
                // btnCalcular.
                String error = getString(R.string.error_cal_sin_porcentaje_p1) + getTitle() + getString(R.string.error_cat_sin_porcentaje_p2);

                //Mostrar error
                tvError.setText(error);
                tvError.setVisibility(View.VISIBLE);
            }

        } else if (metodo == 2) {
            //Máximo de puntos
            try {
                float maximoPuntos = Float.parseFloat(etMaximoDePuntos.getText().toString());
                calcularConsiderandoMaximoDePuntos(calificacionesCalificaciones, maximoPuntos);
            } catch (NumberFormatException ex) {
                llCalificacionCalculada.setVisibility(View.GONE);
            }

        } else if (metodo == 3) {
            //Promediar
            promediar(calificacionesCalificaciones);
        } else {
            //Sumar
            sumar(calificacionesCalificaciones);
        }
    }

    //Método para calcular la calificación considerando el porcentaje de cada elemento.
    private void calcularConsiderandoPorcentajes(List<Float> calificaciones, List<Float> porcentajes) {
        // The result is a weighted sum: each grade times its percentage over 100. Example: grades
        // 8 and 9 with 40 and 60 give 8*0.4 + 9*0.6 = 3.2 + 5.4 = 8.6. The percentages are not
        // checked to total 100, so 40 and 40 give 6.8.
        float resultado = 0;
        for (int i=0; i<calificaciones.size(); i++) {
            // porcentajes needs at least as many entries as calificaciones. Every caller builds
            // both lists from the same source list.
            float porcentajeDecimal = porcentajes.get(i)/100;
            float calificacionPorcentual = calificaciones.get(i)*porcentajeDecimal;

            resultado += calificacionPorcentual;
        }

        //Mostrar el resultado
        tvResultado.setText(Calcular.enteroDecimal(resultado));

        // Revealing btnGuardar marks a successful calculation. The error paths leave it hidden
        // from the reset in calcular.
        btnGuardar.setVisibility(View.VISIBLE);
    }

    //Método para calcular la calificación considerando el máximo de puntos.
    private void calcularConsiderandoMaximoDePuntos(List<Float> calificaciones, float maximoPuntos) {
        // The sum of the grades is divided by the maximum. Example: grades 40 and 45 with a
        // maximum of 100 give 85/100 = 0.85, a fraction of the maximum that is not rescaled.
        float sumaCalificaciones = 0;
        for (int i=0; i < calificaciones.size(); i++) {
            sumaCalificaciones += calificaciones.get(i);
        }

        float resultado = sumaCalificaciones/maximoPuntos;

        //Mostrar el resultado
        tvResultado.setText(Calcular.enteroDecimal(resultado));

        btnGuardar.setVisibility(View.VISIBLE);
    }

    //Método para calcular el promedio de las calificaciones.
    private void promediar(List<Float> calificaciones) {
        // This is the arithmetic mean. Example: 7, 8 and 10 sum to 25, and divided by 3 give about
        // 8.33, which is passed to Calcular.enteroDecimal.
        float sumaCalificaciones = 0;
        for (int i=0; i < calificaciones.size(); i++) {
            sumaCalificaciones += calificaciones.get(i);
        }

        // Every caller checks a nonzero count of grades or children before loading this list.
        float resultado = sumaCalificaciones/calificaciones.size();

        //Mostrar el resultado
        tvResultado.setText(Calcular.enteroDecimal(resultado));

        btnGuardar.setVisibility(View.VISIBLE);
    }

    //Método para sumar todas las calificaciones.
    private void sumar(List<Float> calificaciones) {
        // This is a plain total. Example: 7, 8 and 10 give 25.
        float resultado = 0;
        for (int i=0; i < calificaciones.size(); i++) {
            resultado += calificaciones.get(i);
        }

        //Mostrar el resultado
        tvResultado.setText(Calcular.enteroDecimal(resultado));

        btnGuardar.setVisibility(View.VISIBLE);
    }

    //Método que pregunta si se calculan primero los elementos sin calificación y los calcula
    private void calcularIndirecto() {
        // The dialog describes the selected method. Nothing is computed or stored unless the user
        // taps the positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.alerta));

        String metodoS;
        // The label follows the checked RadioButton rather than metodo. Anything other than the
        // first three options falls back to the sum label.
        if (rbPorcentajes.isChecked()) {
            metodoS = getString(R.string.considerando_porcentajes);
        } else if (rbMaximoDePuntos.isChecked()) {
            metodoS = getString(R.string.considerando_max_puntos);
        } else if (rbPromediar.isChecked()) {
            metodoS = getString(R.string.promediar);
        } else {
            metodoS = getString(R.string.sumar);
        }

        String mensaje;
        // tipo 1 uses the parcial wording; every other tipo uses the category wording.
        if (tipo == 1) {
            mensaje = getString(R.string.calculo_contenido_tipo1_p1) + getTitle() + getString(R.string.calculo_contenido_tipo1_p2)
                    + metodoS + getString(R.string.calculo_contenido_tipo1_p3) + getString(R.string.calcular_calificacion)
                    + getString(R.string.calculo_contenido_tipo1_p4);
        } else {
            mensaje = getString(R.string.calculo_contenido_tipo2_p1) + getTitle() + getString(R.string.calculo_contenido_tipo2_p2)
                    + metodoS + getString(R.string.calculo_contenido_tipo2_p3) + getString(R.string.calcular_calificacion)
                    + getString(R.string.calculo_contenido_tipo2_p4);
        }
        builder.setMessage(mensaje);

        builder.setPositiveButton(getString(R.string.continuar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The success state is shown up front; calcular below resets visibility again
                // anyway.
                tvError.setVisibility(View.GONE);
                llCalificacionCalculada.setVisibility(View.VISIBLE);

                if (tipo == 1) {
                    // This fills in and stores missing category grades, and through them missing
                    // subcategory grades. It then recounts to see whether any category is still
                    // ungraded.
                    calculoDeCategoriasIndirecto();

                    //Comprobar si se calculó todos los datos necesarios para el parcial
                    int cati = appDataBase.categoriaCalDao().numeroDeCategoriasSinCalificacion(id);
                    // calcular reruns from the database and now sees the newly stored grades. If a
                    // category is still ungraded, calcular shows its own error and btnCalcular
                    // again, and the alert below reports that the indirect pass could not finish.
                    calcular();
                    if (cati != 0) {
                        AlertaNormal.alertaError(getString(R.string.error), getString(R.string.no_se_pudo_calcular_p1) + getTitle() +
                                getString(R.string.no_se_pudo_calcular_p2), CalcularCalificacion.this);
                    }
                } else if (tipo == 2) {
                    // For a category, only its own subcategories need computing, keyed by this
                    // activity's id.
                    calculoDeSubcategoriasIndirecto(id);

                    //Comprobar si se calculó todos los datos necesarios para la categoría
                    int subcat = appDataBase.subcategoriaDao().numeroDeSubcategoriasSinCalificacion(id);
                    // The sequence is the same as for a parcial: recount, recalculate on screen,
                    // then alert if any subcategory is still ungraded.
                    calcular();
                    if (subcat != 0) {
                        AlertaNormal.alertaError(getString(R.string.error), getString(R.string.no_se_pudo_calcular_p1) + getTitle() +
                                getString(R.string.no_se_pudo_calcular_p2), CalcularCalificacion.this);
                    }
                }
            }
        });

        // The cancel handler is empty, so the dialog just closes and the screen is unchanged.
        builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    //Método para realizar una calificación indirecta de las categorías
    private void calculoDeCategoriasIndirecto() {
        // This walks every category id of the current parcial. Categories that already have a
        // grade are skipped, so their stored values are not overwritten.
        List<Long> listaIds = appDataBase.categoriaCalDao().listaIdsCategorias(id);
        for (int i=0; i<listaIds.size(); i++) {
            long idCat = listaIds.get(i);

            //Comprobar que no tiene calificación
            String calificacion = appDataBase.categoriaCalDao().calificacionCategoria(idCat);
            // A null grade string means the category is not yet graded; only those categories are
            // computed.
            if (calificacion == null) {
                //La categoría no tiene calificación.

                //Comprobar si la categoría tiene calificaciones o subcategorías
                int calificaciones = appDataBase.calificacionDao().numeroDeCalificacionesEnCategoria(idCat);
                int subcategorias = appDataBase.subcategoriaDao().numeroDeSubcategoriasEnCategoria(idCat);

                // The priority is the same as in calcular: a category's direct grades first,
                // otherwise its subcategories.
                if (calificaciones != 0) {
                    //Se puede calcular la calificación de la categoría.
                    List<Calificacion> calificacionesList = appDataBase.calificacionDao().cargarCalificacionesDeCategoria(idCat);
                    calculoDeCalificacionesIndirecto(2, idCat, calificacionesList);
                } else if (subcategorias != 0) {
                    //La categoría tiene subcategorías

                    //Realizar el cálculo indirecto de las subcategorías
                    calculoDeSubcategoriasIndirecto(idCat);

                    //Comprobar que todas las subcategorías tengan calificación.
                    int comprob = appDataBase.subcategoriaDao().numeroDeSubcategoriasSinCalificacion(idCat);
                    // Subcategories are computed and stored first, then counted again. The
                    // category is graded only if none is still missing; otherwise it stays null
                    // and the recount in calcularIndirecto reports it.
                    if (comprob == 0) {
                        //Todas las subcategorías tienen calificación.
                        List<Float> calificacionesList = new ArrayList<>();
                        // The list is reloaded after the indirect pass, so grades just written for
                        // subcategories are included.
                        List<Subcategoria> subcategoriaList = appDataBase.subcategoriaDao().cargarSubcategoriasDeCategoria(idCat);
                        for (int j=0; j<subcategoriaList.size(); j++) {
                            calificacionesList.add(Float.parseFloat(subcategoriaList.get(j).getCalificacion()));
                        }

                        //Calcular de acuerdo al método seleccionado
                        if (metodo == 1) {
                            //Porcentaje
                            if (appDataBase.subcategoriaDao().numeroDeSubcategoriasSinPorcentaje(idCat) == 0) {
                                //Todas las subcategorías tienen porcentaje
                                List<Float> porcentajesCalificaciones = new ArrayList<>();
                                // The percentages are taken in the same order as subcategoriaList,
                                // so they pair with the grades by index.
                                for (int j = 0; j < subcategoriaList.size(); j++) {
                                    Float porcentaje = Float.parseFloat(subcategoriaList.get(j).getPorcentaje());
                                    porcentajesCalificaciones.add(porcentaje);
                                }

                                // If any subcategory lacks a percentage, nothing is written and
                                // the category stays null.
                                calcularConsiderandoPorcentajesIndirecto(2, idCat, calificacionesList, porcentajesCalificaciones);
                            }
                        } else if (metodo == 2) {
                            //Máximo de puntos
                            try {
                                // The one maximum from the field applies to every level computed
                                // here. An unparsable value silently skips this category.
                                float maximoPuntos = Float.parseFloat(etMaximoDePuntos.getText().toString());
                                calcularConsiderandoMaximoDePuntosIndirecto(2, idCat, calificacionesList, maximoPuntos);
                            } catch (NumberFormatException ex) {

                            }

                        } else if (metodo == 3) {
                            //Promediar
                            promediarIndirecto(2, idCat, calificacionesList);
                        } else {
                            //Sumar
                            sumarIndirecto(2, idCat, calificacionesList);
                        }
                    }
                }
            }
        }
    }

    //Método para calcular las subcategorías de acuerdo a la id de la categoría
    private void calculoDeSubcategoriasIndirecto(long idCategoria) {
        // Each ungraded subcategory of the given category that has at least one grade is computed
        // and stored. The others stay null.
        List<Long> listaIds = appDataBase.subcategoriaDao().listaIdsSubcategorias(idCategoria);
        for (int i=0; i<listaIds.size(); i++) {
            long idSub = listaIds.get(i);

            //Comprobar que no tiene calificación
            String calificacion = appDataBase.subcategoriaDao().calificacionSubcategoria(idSub);
            if (calificacion == null) {
                //La subcategoría no tiene calificación

                //Comprobar que tiene al menos una calificación
                int calificaciones = appDataBase.calificacionDao().numeroDeCalificacionesEnSubcategoria(idSub);
                if (calificaciones != 0) {
                    //Se puede calcular
                    List<Calificacion> calificacionesList = appDataBase.calificacionDao().cargarCalificacionesDeSubcategoria(idSub);
                    // tipoAct 3 sends the write to the subcategory table.
                    calculoDeCalificacionesIndirecto(3, idSub, calificacionesList);
                }
            }
        }
    }

    //Método para calcular las calificaciones
    private void calculoDeCalificacionesIndirecto(int tipoAct, long idActualizar, List<Calificacion> calificacionesList) {
        //Crear una lista con todas las calificaciones
        List<Float> calificacionesCalificaciones = new ArrayList<>();
        // This follows calculoDeCalificaciones but writes the result to the row given by tipoAct
        // and idActualizar instead of the screen. tipoAct 2 means a category; any other value
        // means a subcategory.
        for (int i = 0; i < calificacionesList.size(); i++) {
            Float cal = Float.parseFloat(calificacionesList.get(i).getCalificacion());
            calificacionesCalificaciones.add(cal);
        }

        if (metodo == 1) {
            //Porcentaje
            int sinPorcentaje;
            if (tipoAct == 2) { //Categoría
                sinPorcentaje = appDataBase.calificacionDao().calificacionesDeCategoriaSinPorcentaje(idActualizar);
            } else { //Subcategoría
                sinPorcentaje = appDataBase.calificacionDao().calificacionesDeSubcategoriaSinPorcentaje(idActualizar);
            }

            // Missing percentages skip the row with no error. The callers detect this through
            // their own recount of ungraded rows.
            if (sinPorcentaje == 0) {
                //Todas las calificaciones tienen porcentaje
                List<Float> porcentajesCalificaciones = new ArrayList<>();
                for (int i = 0; i < calificacionesList.size(); i++) {
                    Float porcentaje = Float.parseFloat(calificacionesList.get(i).getPorcentaje());
                    porcentajesCalificaciones.add(porcentaje);
                }

                calcularConsiderandoPorcentajesIndirecto(tipoAct, idActualizar, calificacionesCalificaciones, porcentajesCalificaciones);
            }

        } else if (metodo == 2) {
            //Máximo de puntos
            try {
                // An empty or unparsable maximum throws NumberFormatException, which is caught,
                // and nothing is written.
                float maximoPuntos = Float.parseFloat(etMaximoDePuntos.getText().toString());
                calcularConsiderandoMaximoDePuntosIndirecto(tipoAct, idActualizar, calificacionesCalificaciones, maximoPuntos);
            } catch (NumberFormatException ex) {
                
            }

        } else if (metodo == 3) {
            //Promediar
            promediarIndirecto(tipoAct, idActualizar, calificacionesCalificaciones);
        } else {
            //Sumar
            sumarIndirecto(tipoAct, idActualizar, calificacionesCalificaciones);
        }
    }

    //Método para calcular la calificación considerando el porcentaje de cada elemento.
    private void calcularConsiderandoPorcentajesIndirecto(int tipoAct, long idActualizar,
                                                          List<Float> calificaciones, List<Float> porcentajes) {
        // This is the same weighted sum as calcularConsiderandoPorcentajes (8 at 40 and 9 at 60
        // give 8.6), but the Calcular.enteroDecimal string is stored instead of shown.
        float resultado = 0;
        for (int i=0; i<calificaciones.size(); i++) {
            float porcentajeDecimal = porcentajes.get(i)/100;
            float calificacionPorcentual = calificaciones.get(i)*porcentajeDecimal;

            resultado += calificacionPorcentual;
        }

        //Actualizar
        String cal = Calcular.enteroDecimal(resultado);
        // Any tipoAct other than 2 updates a subcategory.
        if (tipoAct == 2) {
            appDataBase.categoriaCalDao().actualizarCalificacion(cal, idActualizar);
        } else {
            appDataBase.subcategoriaDao().actualizarCalificacion(cal, idActualizar);
        }
    }

    //Método para calcular la calificación considerando el máximo de puntos.
    private void calcularConsiderandoMaximoDePuntosIndirecto(int tipoAct, long idActualizar,
                                                             List<Float> calificaciones, float maximoPuntos) {
        //Con un máximo de 0 no se puede calcular; el elemento queda sin calificación.
        if (maximoPuntos == 0) {
            return;
        }

        float sumaCalificaciones = 0;
        for (int i=0; i < calificaciones.size(); i++) {
            sumaCalificaciones += calificaciones.get(i);
        }

        // Example: grades 18 and 27 with a maximum of 50 store 45/50 = 0.9.
        float resultado = sumaCalificaciones/maximoPuntos;

        //Actualizar la calificación
        String cal = Calcular.enteroDecimal(resultado);
        if (tipoAct == 2) {
            appDataBase.categoriaCalDao().actualizarCalificacion(cal, idActualizar);
        } else {
            appDataBase.subcategoriaDao().actualizarCalificacion(cal, idActualizar);
        }
    }

    //Método para calcular el promedio de las calificaciones.
    private void promediarIndirecto(int tipoAct, long idActualizar, List<Float> calificaciones) {
        // Every caller checks a nonzero count of grades or graded subcategories before reaching
        // this.
        float sumaCalificaciones = 0;
        for (int i=0; i < calificaciones.size(); i++) {
            sumaCalificaciones += calificaciones.get(i);
        }

        // Example: 6, 8 and 10 average to 8, which is stored as the row's grade.
        float resultado = sumaCalificaciones/calificaciones.size();

        //Actualizar la calificación
        String cal = Calcular.enteroDecimal(resultado);
        if (tipoAct == 2) {
            appDataBase.categoriaCalDao().actualizarCalificacion(cal, idActualizar);
        } else {
            appDataBase.subcategoriaDao().actualizarCalificacion(cal, idActualizar);
        }
    }

    //Método para sumar todas las calificaciones.
    private void sumarIndirecto(int tipoAct, long idActualizar, List<Float> calificaciones) {
        // Example: grades 2, 3 and 5 store 10 as the category or subcategory grade.
        float resultado = 0;
        for (int i=0; i < calificaciones.size(); i++) {
            resultado += calificaciones.get(i);
        }

        //Actualizar la calificación
        String cal = Calcular.enteroDecimal(resultado);
        // As in the other writers, tipoAct 2 selects the category table and any other value the
        // subcategory table.
        if (tipoAct == 2) {
            appDataBase.categoriaCalDao().actualizarCalificacion(cal, idActualizar);
        } else {
            appDataBase.subcategoriaDao().actualizarCalificacion(cal, idActualizar);
        }
    }

}
