/*
 * Shows a bottom sheet of extra options and sends each choice to another screen, a dialog or a tab
 * of the host's bottom navigation. newInstance stores the navigation view and two result launchers
 * in static fields before creating the fragment, so it must be called before the sheet is shown,
 * and the handlers read those statics later. onCreateView inflates the layout and keeps the
 * current-semester label. onViewCreated fills that label and wires each row to a handler. Most
 * rows dismiss the sheet right after their handler runs, but the calculators row keeps it open
 * until a calculator is picked.
 */
package com.selletia.cumefa;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MenuMasOpciones extends BottomSheetDialogFragment {

    /**
     * Static, so all instances share these references, and each newInstance call replaces the
     * values set by the previous one.
     */
    static BottomNavigationView bottomNavigationVieww;
    static ActivityResultLauncher<Intent> resultCambioEnSemestree;
    static ActivityResultLauncher<Intent> resultCambioEnConfiguracioness;

    /**
     * Saves the three host objects into the static fields and returns a new, argument-free
     * fragment. Later calls overwrite what earlier instances use.
     */
    public static MenuMasOpciones newInstance(BottomNavigationView bottomNavigationView, ActivityResultLauncher<Intent> resultCambioEnSemestre, ActivityResultLauncher<Intent> resultCambioEnConfiguraciones) {
        bottomNavigationVieww = bottomNavigationView;
        resultCambioEnSemestree = resultCambioEnSemestre;
        resultCambioEnConfiguracioness = resultCambioEnConfiguraciones;
        return new MenuMasOpciones();
    }

    TextView tvSemestreActual;
    TextView tvCambiarSemestre;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_inferior_mas_opciones, container, false);

        // Kept in a field because onViewCreated writes the label text after inflation.
        tvSemestreActual =  (TextView) view.findViewById(R.id.tvSemestreActual);

        return view;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The label is the duration word from Palabras, then a space, then the stored semester
        // number. For semester 3, that is the returned word followed by " 3".
        tvSemestreActual.setText(Palabras.palabraSingularDuracion(requireContext()) + " " + MisAjustes.getSemestreActual(requireContext()));

        view.findViewById(R.id.btnCambiar).setOnClickListener(v -> {
            clicCambiarSemestre();
           dismiss();
        });

        view.findViewById(R.id.llFaltas).setOnClickListener(v -> {
            clicFaltas();
            dismiss();
        });

        view.findViewById(R.id.llProfesores).setOnClickListener(v -> {
            clicProfesores();
            dismiss();
        });

        view.findViewById(R.id.llEstadisticas).setOnClickListener(v -> {
            clicEstadisticas();
            dismiss();
        });

        // There is no dismiss here, so the sheet stays behind the calculator dialog. Each
        // calculator button dismisses the sheet itself.
        view.findViewById(R.id.llCalculadoras).setOnClickListener(v -> {
            clicCalculadoras();
        });

        view.findViewById(R.id.llConfiguracion).setOnClickListener(v -> {
            clicConfiguracion();
            dismiss();
        });
    }

    /**
     * Shows a non-cancelable info dialog that only its button can close. The sheet is dismissed as
     * soon as this returns, while the dialog stays on screen.
     */
    private void clicFaltas() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertaTutorial);
        View view = getLayoutInflater().inflate(R.layout.alert_tutorial_uso, null);
        builder.setView(view);
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        TextView textView = (TextView) view.findViewById(R.id.textView);
        Button btnComenzar = (Button) view.findViewById(R.id.btnComenzar);

        textView.setText(getString(R.string.faltas_info));
        btnComenzar.setText(getString(R.string.aceptar));

        btnComenzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the static navigation view, so it still reaches the host after this
                // sheet has been dismissed. It switches to the subjects tab before closing the
                // dialog.
                bottomNavigationVieww.setSelectedItemId(R.id.navigation_subjects);
                alertDialog.cancel();
            }
        });
    }

    private void clicProfesores() {
        Intent intent = new Intent(requireContext(), ListaMaestros.class);
        startActivity(intent);
    }

    private void clicEstadisticas() {
        Intent intent = new Intent(requireContext(), SemestreInfo.class);
        // Passes the current semester number under the extra key "numeroSemestre".
        intent.putExtra("numeroSemestre", MisAjustes.getSemestreActual(requireContext()));
        startActivity(intent);
    }

    private void clicCalculadoras() {
        // Builds a chooser dialog with three calculator buttons. Each button opens its activity,
        // closes the dialog and dismisses the sheet.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomDialog);
        View view = getLayoutInflater().inflate(R.layout.activity_extras, null);
        builder.setView(view);

        AlertDialog alertDialog = builder.create();

        Button calculadoraNecesaria = (Button) view.findViewById(R.id.btn_calificacionNecesaria);
        Button calculadoraPromedio =  (Button) view.findViewById(R.id.btn_promedio);
        Button calculadoraAsistencia =  (Button) view.findViewById(R.id.btn_asistencia);

        calculadoraNecesaria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Abrir la calculadora
                Intent intent = new Intent(requireContext(),  CalculadoraCalificacionNecesaria.class);
                startActivity(intent);
                //Cerrar el alert
                alertDialog.cancel();
                // Dismisses the sheet that was left open when the calculators row was tapped. The
                // same two closing steps repeat in the other two buttons.
                dismiss();
            }
        });

        calculadoraPromedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Abrir la calculadora
                Intent intent = new Intent(requireContext(),  CalculadoraPromedio.class);
                startActivity(intent);

                //Cerrar el alert
                alertDialog.cancel();
                dismiss();
            }
        });

        calculadoraAsistencia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Abrir la calculadora
                Intent intent = new Intent(requireContext(),  CalculadoraAsistencia.class);
                startActivity(intent);

                //Cerrar el alert
                alertDialog.cancel();
                dismiss();
            }
        });

        alertDialog.show();
        // Runs after show(). It stretches the dialog to the full screen width, with height fitting
        // its content.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void clicCambiarSemestre() {
        Intent intent = new Intent(requireContext(), MisSemestres.class);
        // Uses the host's launcher instead of startActivity, so the result from the semester
        // screen reaches the host's callback even though this sheet is dismissed.
        resultCambioEnSemestree.launch(intent);
    }

    private void clicConfiguracion() {
        Intent intent = new Intent(requireContext(), Configuraciones.class);
        // Same as the semester case: the settings result is delivered to the host through its
        // stored launcher.
        resultCambioEnConfiguracioness.launch(intent);
    }
}
