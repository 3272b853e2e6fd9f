/*
 * Static helpers that build and show AlertDialogs from a given context. They cover a reminder
 * error that can open a mail app with the error details, a generic error message, a grade
 * instruction note, and a notifications explanation with a do-not-show-again option. Each call
 * builds a fresh dialog, and the class keeps no state. Only the notifications dialog writes a
 * setting, through MisAjustes.
 */
package com.selletia.cumefa.na;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selletia.cumefa.Configuraciones;
import com.selletia.cumefa.R;

// NormalAlert
public class AlertaNormal {

    //----------------------------------------------

    public static void alertaErrorRecordatorio(final String tipoRecordatorio, final IllegalStateException ise, final Context context) {

        // Uses the error dialog style, shared with alertaError, unlike the two informational
        // dialogs below.
        AlertDialog.Builder alerta = new AlertDialog.Builder(context, R.style.CustomAlertDialogError);
        alerta.setTitle(context.getString(R.string.error));
        alerta.setMessage(context.getString(R.string.error_recordatorio));

        alerta.setPositiveButton(context.getString(R.string.enviar_correo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent enviarCorreo = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle mail-style
                // messages.
                enviarCorreo.setType("message/rfc822");
                enviarCorreo.putExtra(Intent.EXTRA_EMAIL, new String[]{"soporte@app.example"});
                enviarCorreo.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name)+" "+context.getString(R.string.informa_error));
                // The body carries the reminder type followed by the exception's toString, which
                // gives its class name and message.
                enviarCorreo.putExtra(Intent.EXTRA_TEXT ,context.getString(R.string.tipo)+": "+tipoRecordatorio+"\n"+ise);
                // The context is expected to be an Activity, since no new-task flag is added to
                // the intent.
                context.startActivity(Intent.createChooser(enviarCorreo, context.getString(R.string.enviar_correo)));
            }
        });

        // Empty listener: AlertDialog dismisses itself after any button press, so closing needs no
        // code.
        alerta.setNegativeButton(context.getString(R.string.cerrar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alerta.create().show();
    }

    //----------------------------------------------

    public static void alertaError(String titulo, String mensaje, final Context context) {

        AlertDialog.Builder alerta = new AlertDialog.Builder(context, R.style.CustomAlertDialogError);
        alerta.setTitle(titulo);
        alerta.setMessage(mensaje);

        alerta.setPositiveButton(context.getString(R.string.aceptar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alerta.create().show();
    }

    //----------------------------------------------

    public static void instruccionesCalificacionMuchas(final Context context) {

        AlertDialog.Builder alerta = new AlertDialog.Builder(context);
        alerta.setTitle(context.getString(R.string.calificacion));
        alerta.setMessage(context.getString(R.string.muchas_asignaturas));

        alerta.setPositiveButton(context.getString(R.string.aceptar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alerta.create().show();
    }

    //----------------------------------------------

    public static void explicacionProblemasNotificaciones(final Context context) {

        AlertDialog.Builder alerta = new AlertDialog.Builder(context);
        alerta.setTitle(context.getString(R.string.notificaciones_alarmas));

        // Inflated with no parent, since the dialog's own container receives the view later
        // through setView.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vista = inflater.inflate(R.layout.explicacion_notificaciones, null);
        TextView tvSegundoPlano = vista.findViewById(R.id.tvSegundoPlano);
        final CheckBox cbNoVolverAMostrar = vista.findViewById(R.id.cbNoVolverAMostrar);
        // Inside Configuraciones the checkbox is hidden, so it stays unchecked and accepting never
        // stores the do-not-show flag from there.
        if (context instanceof Configuraciones){
            cbNoVolverAMostrar.setVisibility(View.GONE);
        }
        tvSegundoPlano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second dialog without buttons, stacked over the first. It closes on a back
                // press or a touch outside, which is AlertDialog's default.
                AlertDialog.Builder alerta = new AlertDialog.Builder(context);
                alerta.setMessage(context.getString(R.string.segundo_plano_definicion));
                alerta.create().show();
            }
        });
        alerta.setView(vista);

        alerta.setPositiveButton(context.getString(R.string.entendido), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a checked box writes true. Leaving it unchecked changes nothing, so a flag
                // that is already set is never cleared here.
                if (cbNoVolverAMostrar.isChecked()) {
                    MisAjustes.setNoVolverAMostrar(true,context);
                }
            }
        });

        alerta.create().show();
    }
}
