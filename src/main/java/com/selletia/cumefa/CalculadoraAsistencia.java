package com.selletia.cumefa;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.selletia.cumefa.na.Teclado;

public class CalculadoraAsistencia extends AppCompatActivity{

    private TextView tv_restantes_total_palabra, textView, tv_restantes_total, tv_asistencias,
            tv_faltas, tv_mensaje_central, tv_porcentaje_actual, tv_instrucciones, tv_asistencias_palabra,
            tv_faltas_palabra, tv_porcentaje_texto, tv_mas_informacion, tv_mensaje_izquierdo, tv_mensaje_derecho, tv_porcentaje_de_total;
    private EditText et_porcentaje_minimo;
    private SeekBar sb_restantes_total, sb_asitencias, sb_faltas;
    private CheckBox cb_clases_restantes, cb_total_clases;
    private FrameLayout fl_visor_porcentaje;
    private LinearLayout ll_mas_datos, ll_restantes_total, ll_incluir;
    //variables para calcular
    private float asistencias, faltas, clases_transcurridas, clases_restantes, total_de_clases, porcentaje_minimo, num_minimo_asistencias;
    private int porcentaje_actual, int_minimo_asistencias, porcentaje_minimo_int, int_posibles_faltas;
    private GradientDrawable rectangulo_asistencia, circulo;
    private String mensaje;
    Toolbar toolbar;
    ScrollView scrollView;

    /**
     * Calcula el porcentaje de asistencia a partir de los datos que se ingresan.
     *
     * @param savedInstanceState parametro que guarda la información actual de la app (Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculadora_asistencia);//relaciona la clase con el xml correspondiente

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        scrollView = (ScrollView)findViewById(R.id.scrollView);

        //relacioniar el java con el xml
        cb_clases_restantes = findViewById(R.id.cb_clases_restantes);
        cb_total_clases = findViewById(R.id.cb_total_clases);
        tv_restantes_total_palabra = findViewById(R.id.tv_restantes_total_palabra);
        textView = findViewById(R.id.textView);
        tv_restantes_total = findViewById(R.id.tv_restantes_total);
        tv_asistencias = findViewById(R.id.tv_asistencias);
        tv_faltas = findViewById(R.id.tv_faltas);
        tv_mensaje_central = findViewById(R.id.tv_mensaje_central);
        tv_porcentaje_actual = findViewById(R.id.tv_porcentaje_actual);
        tv_instrucciones = findViewById(R.id.tv_instrucciones);
        tv_asistencias_palabra = findViewById(R.id.tv_asistencias_palabra);
        tv_faltas_palabra = findViewById(R.id.tv_faltas_palabra);
        tv_porcentaje_texto = findViewById(R.id.tv_porcentaje_texto);
        tv_mas_informacion = findViewById(R.id.tv_mas_informacion);
        tv_mensaje_izquierdo = findViewById(R.id.tv_mensaje_izquierdo);
        tv_mensaje_derecho = findViewById(R.id.tv_mensaje_derecho);
        tv_porcentaje_de_total = findViewById(R.id.tv_porcentaje_de_total);
        ll_mas_datos = findViewById(R.id.ll_mas_datos);
        ll_restantes_total = findViewById(R.id.ll_restantes_total);
        ll_incluir = findViewById(R.id.ll_incluir);
        fl_visor_porcentaje = findViewById(R.id.fl_visor_porcentaje);
        sb_restantes_total = findViewById(R.id.sb_restantes_total);
        sb_asitencias = findViewById(R.id.sb_asistencias);
        sb_faltas = findViewById(R.id.sb_faltas);
        et_porcentaje_minimo = findViewById(R.id.et_porcentaje_minimo);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //se establece el porcentaje predeterminado al 80
        et_porcentaje_minimo.setText("80");
        //si hay un porcentaje mínimo se muestra 'incluir...clases restantes'
        if (et_porcentaje_minimo.getText().toString().equals("")==false){
            ll_incluir.setVisibility(View.VISIBLE);
        }
        //si se da click en el tv de "más información" se cambian los mensajes mostrados
        tv_mas_informacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link text doubles as the mode flag: while it reads "back", the detailed view
                // is open and a click returns to the central message.
                if (tv_mas_informacion.getText().toString().equals(getString(R.string.back))==true){
                    calcularConRestantesTotal();
                    mensajes();
                    tv_mensaje_izquierdo.setVisibility(View.GONE);
                    tv_mensaje_derecho.setVisibility(View.GONE);
                    tv_porcentaje_de_total.setVisibility(View.GONE);
                    tv_mensaje_central.setVisibility(View.VISIBLE);
                    tv_mas_informacion.setText(getString(R.string.asistenica_mas_info));
                }else{
                    masInformacionActualizar();
                    tv_mensaje_izquierdo.setVisibility(View.VISIBLE);
                    tv_mensaje_derecho.setVisibility(View.VISIBLE);
                    tv_porcentaje_de_total.setVisibility(View.VISIBLE);
                    tv_mensaje_central.setVisibility(View.GONE);
                    tv_mas_informacion.setText(getString(R.string.back));
                }
            }
        });//final del setOnClickListener del tv_mas_informacion
        //dependiendo del contenido que se ingrese en el editText del porcentaje minimo se actuará de una manera o de otra
        et_porcentaje_minimo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_porcentaje_minimo.getText().toString().equals("")==true){
                    //se ocultan todas las opciones
                    ll_restantes_total.setVisibility(View.GONE);
                    fl_visor_porcentaje.setVisibility(View.GONE);
                    ll_mas_datos.setVisibility(View.GONE);
                    ll_incluir.setVisibility(View.GONE);
                    tv_mensaje_izquierdo.setVisibility(View.GONE);
                    tv_mensaje_derecho.setVisibility(View.GONE);
                    tv_porcentaje_de_total.setVisibility(View.GONE);
                    tv_mensaje_central.setVisibility(View.GONE);
                    tv_mas_informacion.setVisibility(View.GONE);
                    tv_instrucciones.setVisibility(View.VISIBLE);
                    restablecerColores();

                }else if(et_porcentaje_minimo.getText().toString().equals("0")==true){
                    // Zero is not accepted as a minimum. Clearing the text fires this same watcher
                    // again with empty text, which hides everything before this pass continues to
                    // realizarCalculo().
                    et_porcentaje_minimo.setText("");
                    ll_incluir.setVisibility(View.GONE);

                }else{
                    ll_incluir.setVisibility(View.VISIBLE);//se muestra 'incluir...clases restantes'
                    // The remaining/total row is shown again only if one of the two options was
                    // already chosen.
                    if (cb_total_clases.isChecked()==true || cb_clases_restantes.isChecked()==true){
                        ll_restantes_total.setVisibility(View.VISIBLE);
                    }
                }
                realizarCalculo();
            }
        });
        //Si se marca el checkBox de "clases restantes"
        cb_clases_restantes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_clases_restantes.isChecked()==true){
                    tv_restantes_total_palabra.setText(getString(R.string.asistencia_clases_restantes)+": ");//cambiar el nombre
                    // Unchecking the other box runs its own listener, which hides the row. The row
                    // is made visible again only after that call, so this order must be kept.
                    cb_total_clases.setChecked(false);
                    // The counter is reset to "0" only when attendances or absences exist. This
                    // matches the slider reset on line 179.
                    if (sb_asitencias.getProgress()==0 && sb_faltas.getProgress()==0){
                    }else{
                        tv_restantes_total.setText("0");
                    }
                    ll_restantes_total.setVisibility(View.VISIBLE);
                    sb_restantes_total.setVisibility(View.VISIBLE);
                }else{
                    // When an option is unchecked while the detailed view is open, the click
                    // simulates "back", so the detailed texts are not left showing stale figures.
                    if (tv_mas_informacion.getText().toString().equals(getString(R.string.back))==true){
                        tv_mas_informacion.callOnClick();
                    }
                    ll_restantes_total.setVisibility(View.GONE);
                    sb_restantes_total.setVisibility(View.GONE);
                }
                // Switching between "remaining" and "total" changes what the slider means, so its
                // value is cleared whenever there is class data.
                if (sb_asitencias.getProgress()==0 && sb_faltas.getProgress()==0){
                }else{
                    sb_restantes_total.setProgress(0);
                }
                realizarCalculo();
            }
        });
        //si se marca el checkBox de "total de clases"
        cb_total_clases.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_total_clases.isChecked()==true){
                    tv_restantes_total_palabra.setText(getString(R.string.asistencia_total_de_clases)+": ");//cambiar el nombre
                    cb_clases_restantes.setChecked(false);
                    if (sb_asitencias.getProgress()==0 && sb_faltas.getProgress()==0){
                    }else{
                        tv_restantes_total.setText("0");
                    }
                    ll_restantes_total.setVisibility(View.VISIBLE);
                    sb_restantes_total.setVisibility(View.VISIBLE);
                }else{
                    if (tv_mas_informacion.getText().toString().equals(getString(R.string.back))==true){
                        tv_mas_informacion.callOnClick();
                    }
                    ll_restantes_total.setVisibility(View.GONE);
                    sb_restantes_total.setVisibility(View.GONE);
                }
                if (sb_asitencias.getProgress()==0 && sb_faltas.getProgress()==0){
                }else{
                    sb_restantes_total.setProgress(0);
                }
                realizarCalculo();
            }
        });
        //dependiendo del progreso que se ingrese en el SeekBar de Asistencias se actuará de una manera u otra
        sb_asitencias.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The leading space keeps the number separated from the label next to it.
                String texto=" "+sb_asitencias.getProgress();
                tv_asistencias.setText(texto);
                realizarCalculo();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                inicioSeekBar(tv_asistencias);
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                finSeekBar(tv_asistencias);
            }
        });
        //dependiendo del progreso que se ingrese en el SeekBar de Faltas se actuará de una manera u otra
        sb_faltas.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String texto=" "+sb_faltas.getProgress();
                tv_faltas.setText(texto);
                realizarCalculo();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                inicioSeekBar(tv_faltas);
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                finSeekBar(tv_faltas);
            }
        });
        //dependiendo del progreso ingresado en el SeekBar del total de clases restantes o de clases totales se actuará de una manera u otra
        sb_restantes_total.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_restantes_total.setText(String.valueOf(sb_restantes_total.getProgress()));
                realizarCalculo();
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
                tv_restantes_total.setTextColor(Color.parseColor("#000000"));
                tv_restantes_total.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                // With no option chosen and no classes entered, a value dragged on this slider has
                // no meaning, so it is set back to 0.
                if (cb_clases_restantes.isChecked()==false && cb_total_clases.isChecked()==false && sb_asitencias.getProgress()+sb_faltas.getProgress()==0 &&  sb_restantes_total.getProgress()!=0){
                    sb_restantes_total.setProgress(0);
                }
                tv_restantes_total.setTextColor(Color.parseColor("#808080"));
                tv_restantes_total.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        });
        //Métodos para simular ingreso manual y no que sea únicamente por los SeekBar
        ingresoManual(tv_asistencias, getString(R.string.asistencias));
        ingresoManual(tv_faltas, getString(R.string.faltas));
        // "restanteTotal" is a key compared in ingresoManual, not a visible title. The title is
        // chosen there from the active checkbox.
        ingresoManual(tv_restantes_total, "restanteTotal");
        ingresoManual(tv_asistencias_palabra, getString(R.string.asistencias));
        ingresoManual(tv_faltas_palabra, getString(R.string.faltas));
        ingresoManual(tv_restantes_total_palabra, "restanteTotal");
        //evitar que haya un foco al entrar a la actividad
        et_porcentaje_minimo.clearFocus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.getFocusable();
        }

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // The second offset is the new vertical scroll. The toolbar is marked selected
                // only while the content is scrolled away from the top.
                if (i1!=0){
                    toolbar.setSelected(true);
                }else{
                    toolbar.setSelected(false);
                }
            }
        });
    }//final del onCreate

    /**
     * Método que se manda a llamar cada que se modifica algún dato el cual pudiera afectar los datos que se muestran.
     * Dependiendo de las respuestas de las opciones se toman los números de asistencias, faltas y total de restantes/
     * clases transcurridas se establecera a una función o a otra
     */
    private void realizarCalculo(){
        // When all three sliders are zero, the result area is hidden and the instructions are
        // shown. Only the message views of the active mode are hidden (central or the detailed
        // trio), depending on whether "more information" is open.
        if ((sb_asitencias.getProgress()+sb_faltas.getProgress()+sb_restantes_total.getProgress())==0){
            if (tv_mas_informacion.getText().toString().equals(getString(R.string.back))==true){
                tv_mensaje_izquierdo.setVisibility(View.GONE);
                tv_mensaje_derecho.setVisibility(View.GONE);
                tv_porcentaje_de_total.setVisibility(View.GONE);
            }else{
                tv_mensaje_central.setVisibility(View.GONE);
            }
            fl_visor_porcentaje.setVisibility(View.GONE);
            ll_mas_datos.setVisibility(View.GONE);
            tv_mas_informacion.setVisibility(View.GONE);
            tv_instrucciones.setVisibility(View.VISIBLE);
        }else{
            // Without attendances or absences, and with no checkbox, a value left in the third
            // slider alone cannot produce a percentage, so the empty state is kept.
            if ((sb_asitencias.getProgress()+sb_faltas.getProgress()==0) && cb_clases_restantes.isChecked()==false && cb_total_clases.isChecked()==false){
                if (tv_mas_informacion.getText().toString().equals(getString(R.string.back))==true){
                    tv_mensaje_izquierdo.setVisibility(View.GONE);
                    tv_mensaje_derecho.setVisibility(View.GONE);
                    tv_porcentaje_de_total.setVisibility(View.GONE);
                }else{
                    tv_mensaje_central.setVisibility(View.GONE);
                }
                fl_visor_porcentaje.setVisibility(View.GONE);
                ll_mas_datos.setVisibility(View.GONE);
                tv_mas_informacion.setVisibility(View.GONE);
                tv_instrucciones.setVisibility(View.VISIBLE);
            }else{
                if (et_porcentaje_minimo.getText().toString().equals("")==false && Float.parseFloat(et_porcentaje_minimo.getText().toString())!=0){
                    if (cb_clases_restantes.isChecked() == true) {
                        calcularConRestantesTotal();//calculo
                        if (tv_mas_informacion.getText().toString().equals(getString(R.string.back)) == true) {
                            masInformacionActualizar();
                        }else{//si no se está viendo 'más información' se muestran los datos en el mensaje central
                            mensajes();//se establece el primer mensaje (CB checked)
                            tv_mensaje_central.setTextColor(ContextCompat.getColor(CalculadoraAsistencia.this,R.color.colorTextoOriginal));
                        }
                        ocultarMostrar();
                    } else if (cb_total_clases.isChecked() == true) {
                        clases_transcurridas=sb_asitencias.getProgress()+sb_faltas.getProgress();
                        total_de_clases = sb_restantes_total.getProgress();
                        // A total smaller than the classes already held is treated as an error.
                        // Only the current percentage is shown, in red, and "more information" is
                        // hidden because its figures would be inconsistent.
                        if (clases_transcurridas > total_de_clases){//se simulará un error devido a que el total de clases es menor que las que ya se impartieron (clases_transcurridas)
                            vincularFiguras();//Se vinculan los gradient drawables de esta actividad
                            calcularSoloPorcentajeActual();//se calcula el Total de Clases menor a las Clases Transcurridas para calcular el porcentaje actual
                            // A total of zero gets its own message, separate from a total that is
                            // smaller but nonzero.
                            if (total_de_clases==0){
                                mensaje = getString(R.string.sin_total_clases);
                            }else{
                                mensaje = getString(R.string.error2);
                            }
                            tv_mensaje_central.setText(mensaje);
                            tv_mensaje_central.setTextColor(ContextCompat.getColor(CalculadoraAsistencia.this, R.color.rojoTotalClases));
                            fl_visor_porcentaje.setVisibility(View.VISIBLE);
                            ll_mas_datos.setVisibility(View.VISIBLE);
                            tv_mensaje_central.setVisibility(View.VISIBLE);
                            // The link text is reset so that later checks of the "back" text see
                            // the normal mode.
                            tv_mas_informacion.setText(getString(R.string.asistenica_mas_info));
                            tv_mas_informacion.setVisibility(View.GONE);
                            tv_instrucciones.setVisibility(View.GONE);
                            tv_mensaje_izquierdo.setVisibility(View.GONE);
                            tv_mensaje_derecho.setVisibility(View.GONE);
                            tv_porcentaje_de_total.setVisibility(View.GONE);
                        } else{
                            calcularConRestantesTotal();//si el total de clases resulta mayor que el de las transcurridas se realiza el cálculo como normalmente se tenía pensado
                            if (tv_mas_informacion.getText().toString().equals(getString(R.string.back)) == true) {
                                masInformacionActualizar();
                            }else{
                                mensajes();
                                tv_mensaje_central.setTextColor(ContextCompat.getColor(CalculadoraAsistencia.this,R.color.colorTextoOriginal));
                            }
                            ocultarMostrar();
                        }
                    } else {
                        // With neither checkbox checked, the calculation predicts classes instead
                        // of using a known total.
                        calcularSinRestantesTotal();//si las demás opciones no se seleccionaron: calcula el total de clases para resultar en un porcentaje de asistencia deseado
                        ocultarMostrar();
                        vincularFiguras();
                        cambiarColores();
                    }
                }else{
                    // With no minimum entered, only the current percentage is computed and shown.
                    calculoSinPorcentajeMinimo();//si se dejó el campo de "porcentaje mínimo" vacío
                    fl_visor_porcentaje.setVisibility(View.VISIBLE);
                    tv_instrucciones.setVisibility(View.GONE);
                }//final del if vacío porcentaje mínimo
            }//final del if vacía asistencias y faltas
        }//final del if vacío SeekBar
    }

    /**
     * Hace operaciones simples para establecer el porcentaje actual en el centro de la pantalla
     */
    private void calcularSoloPorcentajeActual() {
        asistencias=sb_asitencias.getProgress();
        faltas=sb_faltas.getProgress();
        clases_transcurridas=asistencias+faltas;
        porcentaje_actual=(int)(asistencias/clases_transcurridas*100);
        mensaje=porcentaje_actual+"%";
        tv_porcentaje_actual.setText(mensaje);
        porcentaje_minimo=Float.parseFloat(et_porcentaje_minimo.getText().toString());
        cambiarColores();
    }

    /**
     * Hace operaciones con los datos que se ingresaron para mostrar el porcentaje actual de asistencia y los demás
     * porcentajes que se muestran en "mas información"
     */
    private void calcularConRestantesTotal() {
        asistencias=sb_asitencias.getProgress();
        faltas=sb_faltas.getProgress();
        clases_transcurridas=asistencias+faltas;
        porcentaje_actual=(int)(asistencias/clases_transcurridas*100);
        porcentaje_minimo=Float.parseFloat(et_porcentaje_minimo.getText().toString());
        porcentaje_minimo_int=(int)porcentaje_minimo;
        total_de_clases = sb_restantes_total.getProgress();
        if (cb_clases_restantes.isChecked()==true){
            // With "remaining classes" checked, the slider holds only the remaining count, so the
            // total is rebuilt as held + remaining. With "total classes" checked, the remaining
            // count is derived by subtraction on line 411.
            total_de_clases += clases_transcurridas;
            clases_restantes = sb_restantes_total.getProgress();
        }else{
            clases_restantes = total_de_clases-clases_transcurridas;
        }
        num_minimo_asistencias=total_de_clases*(porcentaje_minimo/100);
        int_minimo_asistencias=(int)num_minimo_asistencias;
        //se redondea hacia arriba si el número mínimo de asistencias no es entero
        if ((num_minimo_asistencias/int_minimo_asistencias)!=1){
            num_minimo_asistencias=int_minimo_asistencias+1;
        }else{
            num_minimo_asistencias=int_minimo_asistencias;
        }
        int_minimo_asistencias=(int)num_minimo_asistencias;
        // This is the number of absences still allowed: remaining classes minus the attendances
        // still missing. For example, 10 attended, 15 held, 15 remaining and 24 required gives 15
        // - (24 - 10) = 1. A negative value means the minimum can no longer be reached, and
        // mensajes() relies on that sign.
        int_posibles_faltas =(int)(clases_restantes-(num_minimo_asistencias-asistencias));
        mensaje=porcentaje_actual+"%";
        tv_porcentaje_actual.setText(mensaje);
        vincularFiguras();
        cambiarColores();
    }

    /**
     * Calcula el número necesario de clases para obtener un porcentaje que se desee
     */
    private void calcularSinRestantesTotal() {
        asistencias=sb_asitencias.getProgress();
        faltas=sb_faltas.getProgress();
        clases_transcurridas=asistencias+faltas;
        porcentaje_actual=(int)(asistencias/clases_transcurridas*100);
        porcentaje_minimo=Float.parseFloat(et_porcentaje_minimo.getText().toString());//dato ingresado para que el usuario pueda obtener el mínimo requerido
        porcentaje_minimo_int=(int)porcentaje_minimo;
        mensaje=porcentaje_actual+"%";
        tv_porcentaje_actual.setText(mensaje);
        float asistencias_aux=asistencias;
        float clases_transcurridas_aux=clases_transcurridas;
        if (porcentaje_minimo>100 || (porcentaje_minimo==100 && faltas>0)){
            mensaje=getString(R.string.imposible_alcanzar_p1)+porcentaje_minimo_int+"%";
            tv_mensaje_central.setText(mensaje);
        }else if (porcentaje_actual<porcentaje_minimo_int){
            // Adds one attended class at a time until the ratio reaches the minimum. For example,
            // 6 of 10 at 80% stops at 16/20, so x = 10. Entering this loop requires the truncated
            // current percentage to be below the minimum.
            while((asistencias_aux/clases_transcurridas_aux*100)<porcentaje_minimo){
                asistencias_aux++;
                clases_transcurridas_aux++;
            }
            // x is the number of extra classes needed, counted as the growth of held classes from
            // the original value.
            int x=(int)clases_transcurridas_aux-(int)clases_transcurridas;//número de veces extra que deberá ir
            num_minimo_asistencias=clases_transcurridas_aux-clases_transcurridas;
            mensaje=getString(R.string.necesitas_xasistencias_p1)+x+getString(R.string.necesitas_xasistencias_p2)+(int)(asistencias_aux/clases_transcurridas_aux*100)+"%"+getString(R.string.necesitas_xasistencias_p3);
            tv_mensaje_central.setText(mensaje);
        }else{
            // Checks whether missing just one more class would drop the percentage below the
            // minimum. If it would, the messages describe how many attendances must follow 1, 2 or
            // 3 absences, instead of a count of free absences.
            float porcentaje_clase_mas = ((asistencias_aux/(clases_transcurridas+1))*100);
            if (porcentaje_clase_mas < porcentaje_minimo){
                mensaje="";
                // The first call passes asistencias_aux, which still equals asistencias at this
                // point, so all three calls start from the same numbers.
                unaDosTresFaltas(asistencias_aux,(clases_transcurridas_aux),1);//sin aumentar las clases transcurridas pero sí las asistencas (si uno continua con esas mismas clases trasnscurridas reales, las faltas obligatoriamente se reflejarán en el porcentaje actual)
                unaDosTresFaltas(asistencias,clases_transcurridas_aux,2);
                unaDosTresFaltas(asistencias,clases_transcurridas_aux,3);
                tv_mensaje_central.setText(mensaje);
            }else{
                // Adds absences while the ratio stays at or above the minimum. For example, 9 of
                // 10 at 80% passes 9/11 = 81.8 and fails at 9/12 = 75, leaving aux at 12.
                while((asistencias/clases_transcurridas_aux*100)>=porcentaje_minimo){
                    clases_transcurridas_aux++;
                }
                // Steps back to the last count that still met the minimum, so in the example 11 -
                // 10 = 1 absence is allowed.
                clases_transcurridas_aux--;//una clase menos para que el porcentaje se quede en el porcentaje mínimo
                porcentaje_clase_mas=(asistencias/clases_transcurridas_aux*100);
                num_minimo_asistencias=clases_transcurridas_aux-clases_transcurridas;
                // Compares the exact float percentage with the truncated integer current
                // percentage. Equality only happens when the percentage is a whole number equal to
                // the current one, and that selects the shorter message.
                if (porcentaje_clase_mas==porcentaje_actual){
                    mensaje=getString(R.string.si_faltas_p1)+(int)(clases_transcurridas_aux-clases_transcurridas)+getString(R.string.si_faltas_p2)+(int)porcentaje_clase_mas+"%";
                }else{
                    mensaje=getString(R.string.si_faltas_p1)+(int)(clases_transcurridas_aux-clases_transcurridas)+getString(R.string.si_faltas_p2op2)+(int)porcentaje_clase_mas+"%"+getString(R.string.si_faltas_p2op2_2);
                }
                tv_mensaje_central.setText(mensaje);
            }
        }
    }

    /**
     * The first pass adds x missed classes. Every later pass adds one class that is both held and
     * attended, until the ratio reaches the minimum. The result is appended to mensaje, so the
     * caller must clear mensaje before the first call.
     */
    private void unaDosTresFaltas(float auxx, float auxy, int x){//x es el número de faltas
        float aumento = x;//primero se suman las faltas, después se suma una clase asistida a la vez
        float porcentaje_clase_mas;
        while(true){
            auxy = auxy+aumento;
            porcentaje_clase_mas=(auxx/auxy*100);
            // The loop ends as soon as the ratio is no longer below the minimum, so it always runs
            // at least once.
            if (!(porcentaje_clase_mas<porcentaje_minimo)){
                break;
            }
            aumento = 1;
            auxx = auxx+1;
        }
        // These are the attendances needed after the x absences, measured from the real attendance
        // count, not from auxx's starting value.
        float otro_asistencias=auxx-(float)asistencias;
        num_minimo_asistencias = otro_asistencias;
        mensaje=mensaje+getString(R.string.si_faltas_p1)+x+getString(R.string.si_faltas_exacto_p2) + (int)otro_asistencias + getString(R.string.si_faltas_exacto_p3) + (int)porcentaje_clase_mas + "%" + getString(R.string.si_faltas_exacto_p4);
        // Only the first two blocks get a blank-line separator, so the third call must be the one
        // with x = 3.
        if (x < 3){
            mensaje=mensaje+"\n\n";
        }
    }

    /**
     * Muestra un mensaje de acuerdo a los datos que se vayan ingresando y los datos calculados con los mismos.
     */
    private void mensajes(){
        //si se marcó que se indique el número de asistencias requeridas para obtener el % mínimo
        if (clases_restantes==0){
            if (int_posibles_faltas <0){
                mensaje=getString(R.string.sin_restantes_no_alcanzado_p1)+porcentaje_minimo_int+ getString(R.string.porcentaje_de_asistencia_p2);
                tv_mensaje_central.setText(mensaje);
            }
            else if (int_posibles_faltas ==0){
                if (porcentaje_actual>porcentaje_minimo){
                    mensaje=getString(R.string.sin_restantes_superado_p1)+porcentaje_minimo_int+ getString(R.string.porcentaje_de_asistencia_p2);
                    tv_mensaje_central.setText(mensaje);
                }else if(porcentaje_actual==porcentaje_minimo){
                    mensaje=getString(R.string.sin_restantes_alcanzado_p1)+porcentaje_minimo_int+ getString(R.string.porcentaje_de_asistencia_p2);
                    tv_mensaje_central.setText(mensaje);
                }
            }else{
                mensaje=getString(R.string.sin_restantes_alcanzado_pf_p1)+int_posibles_faltas+ getString(R.string.veces_mas_p2);
                tv_mensaje_central.setText(mensaje);
            }
        }else{
            // The branches are tested in order, so the case "1 absence allowed" is handled before
            // the comparison with clases_restantes. That means a single remaining class with one
            // allowed absence uses the "last class" wording only through line 530.
            if (int_posibles_faltas < 0){
                mensaje=getString(R.string.imposible_alcanzar_p1)+porcentaje_minimo_int+"%";//Imposible cumplir el 80% con ? clases restantes.
                tv_mensaje_central.setText(mensaje);
            }else if (int_posibles_faltas ==0){//si ya no puede faltar
                mensaje=getString(R.string.no_faltes_p1)+(int)clases_restantes+ getString(R.string.no_faltes_p2)+porcentaje_minimo_int+"%"+ getString(R.string.no_faltes_p3);
                tv_mensaje_central.setText(mensaje);
            }else if (int_posibles_faltas ==1){//puede faltar a la última clase
                mensaje=getString(R.string.necesitas_un_total_de_p1)+int_minimo_asistencias+ getString(R.string.necesitas_un_total_de_p2);
                tv_mensaje_central.setText(mensaje);
            }else if (int_posibles_faltas >=clases_restantes){//puede faltar a todas las clases
                if (clases_restantes==1){
                    mensaje=getString(R.string.puedes_faltar_ultima_clase);
                    tv_mensaje_central.setText(mensaje);
                }else{
                    mensaje=getString(R.string.necesitas_un_total_de_p1)+int_minimo_asistencias+ getString(R.string.necesitas_un_total_de_p2op2);
                    tv_mensaje_central.setText(mensaje);
                }
            }else{//si le quedan más de una, pero menos que el total
                mensaje=getString(R.string.necesitas_un_total_de_p1)+int_minimo_asistencias+ getString(R.string.necesitas_un_total_de_p2op3)+ int_posibles_faltas +getString(R.string.necesitas_un_total_de_p2op3_2);//Tienes un total de ? asistencias para lograr el 80%.\n(Te puedes faltar a ? de las últimas clases).
                tv_mensaje_central.setText(mensaje);
            }
        }
    }

    /**
     * ocultarMostrar métodos para ocultar lo que ya no se requiere mostrar
     */
    private void ocultarMostrar() {
        // With no option chosen there is no detailed view, so only the central message applies.
        // Otherwise the visible set follows the mode stored in the link text.
        if (cb_clases_restantes.isChecked()==false && cb_total_clases.isChecked()==false){
            tv_mas_informacion.setVisibility(View.GONE);
            tv_mensaje_izquierdo.setVisibility(View.GONE);
            tv_mensaje_derecho.setVisibility(View.GONE);
            tv_porcentaje_de_total.setVisibility(View.GONE);
            tv_mensaje_central.setVisibility(View.VISIBLE);
        }else{
            if (tv_mas_informacion.getText().toString().equals(getString(R.string.back))==true){
                tv_mensaje_izquierdo.setVisibility(View.VISIBLE);
                tv_mensaje_derecho.setVisibility(View.VISIBLE);
                tv_porcentaje_de_total.setVisibility(View.VISIBLE);
            }else{
                tv_mensaje_central.setVisibility(View.VISIBLE);
            }
            tv_mas_informacion.setVisibility(View.VISIBLE);
        }
        fl_visor_porcentaje.setVisibility(View.VISIBLE);
        ll_mas_datos.setVisibility(View.VISIBLE);
        tv_instrucciones.setVisibility(View.GONE);
    }

    /**
     * Método que solo relaciona las figuras con los textView del circulo y del rectangulo ya que, sino, en ocasiones
     * tienen problemas para cambiar los colores. Así, se vinculan los TextView (convertidos en los drawables correspondientes)
     * para ser usados posteriormente
     */
    private void vincularFiguras() {
        // The circle is fetched only if either reference is missing, while the rectangle is
        // fetched again on every call. Both backgrounds must be GradientDrawable for the casts to
        // succeed.
        if (circulo==null||rectangulo_asistencia==null){
            circulo=(GradientDrawable)tv_porcentaje_actual.getBackground();
        }
        rectangulo_asistencia=(GradientDrawable) tv_porcentaje_texto.getBackground();
    }

    /**
     * Muestra los datos del botón "ver más información"
     */
    private void masInformacionActualizar() {
        String texto = "";
        if (cb_clases_restantes.isChecked()){
            texto = getString(R.string.asistencia_total_de_clases)+": "+(int)total_de_clases+"\n"+getString(R.string.asistencia_clases_transcurridas)+": "+(int)clases_transcurridas+"\n"+getString(R.string.asistencia_clases_restantes)+": "+(int)sb_restantes_total.getProgress();
        }else{
            texto = getString(R.string.asistencia_total_de_clases)+": "+(int)sb_restantes_total.getProgress()+"\n"+getString(R.string.asistencia_clases_transcurridas)+": "+(int)clases_transcurridas+"\n"+getString(R.string.asistencia_clases_restantes)+": "+(int)clases_restantes;
        }
        tv_mensaje_derecho.setText(texto);

        // A negative value is shown as 0 in the detail text. This also changes the field itself,
        // which keeps the clamped value until the next calculation.
        if (int_posibles_faltas <0){
            int_posibles_faltas =0;
        }

        int faltas_posibles;
        // These are the absences allowed over the whole course, total minus required, clamped at
        // 0. For example, a total of 30 with 24 required gives 6.
        if (((int)total_de_clases-int_minimo_asistencias) < 0){
            faltas_posibles = 0;
        }else{
            faltas_posibles = ((int)total_de_clases-int_minimo_asistencias);
        }
        texto = getString(R.string.asistencias_requeridas)+int_minimo_asistencias+"\n"+getString(R.string.faltas_posibles)+faltas_posibles+"\n"+getString(R.string.faltas_disponibles)+int_posibles_faltas;
        tv_mensaje_izquierdo.setText(texto);

        // This is the attendance measured against the whole course rather than the classes held.
        // For example, 10 of a total of 30 gives 33%.
        float porcentaje_respecto = (asistencias/total_de_clases)*100;
        texto = getString(R.string.porcentaje_respecto_total)+(int)porcentaje_respecto+"%";
        tv_porcentaje_de_total.setText(texto);
    }

    /**
     * Cambia los colores de los textView y de las figuras (círculo y rectangulo de bordes redondos. El color puede
     * ser verde o rojo dependiendo del porcentaje de asistencia que se tenga y el porcentaje mínimo requerido que se ingrese
     */
    private void cambiarColores(){
        // The comparison uses the truncated integer current percentage against the float minimum.
        // For example, 79.9% is shown as 79 and counts as below 80.
        if (porcentaje_actual >= porcentaje_minimo) {//color verde
            rectangulo_asistencia.setStroke(2,ContextCompat.getColor(CalculadoraAsistencia.this,R.color.verdeSuperado));//rectángulo amarillo
            circulo.setStroke(2, ContextCompat.getColor(CalculadoraAsistencia.this, R.color.verdeSuperado));//círculo blanco
            tv_porcentaje_texto.setTextColor(ContextCompat.getColor(CalculadoraAsistencia.this,R.color.verdeSuperado));
            tv_porcentaje_actual.setTextColor(ContextCompat.getColor(CalculadoraAsistencia.this,R.color.verdeSuperado));

        } else {//color rojo
            rectangulo_asistencia.setStroke(2,ContextCompat.getColor(CalculadoraAsistencia.this,R.color.rojoNoSuperado));//rectángulo amarillo
            circulo.setStroke(2, ContextCompat.getColor(CalculadoraAsistencia.this, R.color.rojoNoSuperado));//círculo blanco
            tv_porcentaje_texto.setTextColor(ContextCompat.getColor(CalculadoraAsistencia.this,R.color.rojoNoSuperado));
            tv_porcentaje_actual.setTextColor(ContextCompat.getColor(CalculadoraAsistencia.this,R.color.rojoNoSuperado));
        }
        // With an option chosen, the central message colour is set by realizarCalculo, which uses
        // red on line 346 for the error case.
        if (cb_clases_restantes.isChecked()==false && cb_total_clases.isChecked()==false){
            tv_mensaje_central.setTextColor(ContextCompat.getColor(CalculadoraAsistencia.this,R.color.colorTextoOriginal));//define el color que tendrá el tv amarillo
        }
    }

    /**
     * Define el color original de las figuras y del texto (blanco o negro dependiendo del tema seleccionado por el usuario)
     */
    private void restablecerColores(){
        vincularFiguras();
        // The neutral grey border is used when there is no minimum to compare against.
        rectangulo_asistencia.setStroke(2,Color.parseColor("#787878"));//es el color gris por default (stroke es el margen)
        circulo.setStroke(2, Color.parseColor("#787878"));//círculo blanco - color gris default
        tv_porcentaje_texto.setTextColor(ContextCompat.getColor(CalculadoraAsistencia.this,R.color.colorTextoOriginal));
        tv_porcentaje_actual.setTextColor(ContextCompat.getColor(CalculadoraAsistencia.this,R.color.colorTextoOriginal));
    }

    /**
     * Solo calcula el porcentaje actual para mostrar en el centro de la pantalla (si aún no se ingresa el porcentaje mínimo)
     */
    private void calculoSinPorcentajeMinimo(){
        asistencias=sb_asitencias.getProgress();
        faltas=sb_faltas.getProgress();
        clases_transcurridas=asistencias+faltas;
        total_de_clases = sb_restantes_total.getProgress();
        if (cb_clases_restantes.isChecked()==true){
            // As in calcularConRestantesTotal, with "remaining" checked the total is rebuilt from
            // held + remaining.
            total_de_clases += clases_transcurridas;
        }
        porcentaje_actual=(int)(asistencias/clases_transcurridas*100);
        mensaje=porcentaje_actual+"%";
        tv_porcentaje_actual.setText(mensaje);
    }

    private String generaTitulo(){
        if(cb_clases_restantes.isChecked()){
            return getString(R.string.asistencia_clases_restantes);
        }else{
            return getString(R.string.asistencia_total_de_clases);
        }
    }

    /**
     * Simula el ingreso manual del usuario de los datos que se modifican con los SeekBar
     * @param textView TextView clickeado
     * @param palabra pallabra clave que se tomará en cuenta para hacer el switch correspondiente
     */
    private void ingresoManual(final TextView textView, final String palabra){
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(CalculadoraAsistencia.this);
                if (palabra.equals("restanteTotal")==true){
                    alert.setTitle(generaTitulo());
                }else{
                    alert.setTitle(palabra);
                }
                View view2 = getLayoutInflater().inflate(R.layout.alert_et_asistenciasx,null);
                alert.setView(view2);
                final EditText editText = (EditText)view2.findViewById(R.id.editText);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        float num_ingresado = 0;
                        try{
                            num_ingresado=Float.parseFloat(editText.getText().toString());
                            //validaciones para que el número ingrasado sea un entero y esté cierto rango
                            if (palabra.equals(getString(R.string.asistencias))){
                                // Integer values are required (% 1 rejects fractions), with caps
                                // of 100 attendances, 50 absences and 150 for the third value.
                                // Text that does not parse falls into the catch and shows a toast
                                // instead.
                                if (num_ingresado > 100 || (num_ingresado % 1)!= 0){
                                    Toast.makeText(CalculadoraAsistencia.this,getString(R.string.rango_asistencias),Toast.LENGTH_SHORT).show();
                                }else{
                                    sb_asitencias.setProgress((int)num_ingresado);
                                }
                            }else if (palabra.equals(getString(R.string.faltas))){
                                if (num_ingresado > 50 || (num_ingresado % 1)!= 0){
                                    Toast.makeText(CalculadoraAsistencia.this,getString(R.string.rango_faltas),Toast.LENGTH_SHORT).show();
                                }else{
                                    sb_faltas.setProgress((int)num_ingresado);//se cambia el progreso
                                }
                            }else{
                                if (num_ingresado > 150 || (num_ingresado % 1)!= 0){
                                    Toast.makeText(CalculadoraAsistencia.this,getString(R.string.rango_totalrestantes_p1)+palabra+getString(R.string.rango_totalrestantes_p2),Toast.LENGTH_SHORT).show();
                                }else{
                                    sb_restantes_total.setProgress((int)num_ingresado);//se cambia el progreso
                                }
                            }
                        }catch (Exception e){
                            Toast.makeText(CalculadoraAsistencia.this,getString(R.string.ingresa_numeros_validos),Toast.LENGTH_SHORT).show();
                        }
                        // The keyboard is hidden whether the value was accepted or rejected.
                        Teclado.ocultar(editText,0);
                    }
                });
                AlertDialog aler1 = alert.create();
                aler1.show();
                // The keyboard is requested after show(), so the dialog's field exists on screen
                // when it receives focus.
                Teclado.mostrar(CalculadoraAsistencia.this,editText,150);
            }
        });
    }//final del ingresoManual

    /**
     * El elegir datos en los SeekBar podrían causar confusión entre los textView de aumentar y disminuir faltas y asistencias
     */
    private void inicioSeekBar(TextView textView){
        // While a slider is dragged, the percentage and the edited counter are enlarged.
        // finSeekBar restores the sizes to 18 and 14.
        tv_porcentaje_actual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setTextColor(ContextCompat.getColor(CalculadoraAsistencia.this, R.color.negroBlanco));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * al terminar de modificar el progreso del SeekBar
     */
    private void finSeekBar(TextView textView){
        tv_porcentaje_actual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(Color.parseColor("#808080"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

}
