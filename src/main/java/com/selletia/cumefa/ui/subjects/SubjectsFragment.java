package com.selletia.cumefa.ui.subjects;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.AddAsignatura;
import com.selletia.cumefa.AsignaturaX;
import com.selletia.cumefa.ListaDeFaltas;
import com.selletia.cumefa.MainActivity;
import com.selletia.cumefa.R;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Falta;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Semestre;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.FechaDate;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.ui.subjects.adapter.AsignaturaAdapter;
import com.selletia.cumefa.ui.subjects.objects.AsignaturaDatos;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SubjectsFragment extends Fragment
{

  public SubjectsFragment()
  {
  }

  ConstraintLayout clFlecha;
  FloatingActionButton fabAgregar;
  RecyclerView rvAsignaturas;
  ActivityResultLauncher<Intent> resultRefreshMaterias;
  //Lista para asignaturas:
  ArrayList<AsignaturaDatos> asignaturaDatosList;

  //Recycler View
  AsignaturaAdapter asignaturaAdapter;

  //Animación para flecha de reinicio
  Animation slide_up = null, slide_down = null;


  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View root = inflater.inflate(R.layout.fragment_subjects, container, false);
    clFlecha = root.findViewById(R.id.clFlecha);
    fabAgregar = root.findViewById(R.id.fabAgregar);
    rvAsignaturas = root.findViewById(R.id.rvAsignaturas);

    // Registered in onCreateView, before the fragment is started, as the result API requires.
    // Every screen launched from here refreshes the list only when it returns RESULT_OK.
    resultRefreshMaterias = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
              @Override
              public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                  refreshAsignaturas();
                }
              }
            });


    //Menú con las fechas del periodo (establecerFechas)
    setHasOptionsMenu(true);

    return root;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
  {
    inflater.inflate(R.menu.menu_asignaturas, menu);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item)
  {
    if (item.getItemId() == R.id.item_fechas)
    {
      establecerFechas();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  //Instancia a la base de datos
  AppDataBase appDataBase;

  //Lista de asignaturas:
  List<Asignatura> asignaturasList;


  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    //Actualizamos la lista de las asignaturas
    refreshAsignaturas();

    //Si presiona el boton de agregar un asignatura
    fabAgregar.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent i = new Intent(requireContext(), AddAsignatura.class);
        resultRefreshMaterias.launch(i);
      }
    });

    //Cambia el color de la barra cuando la lista no está en la parte
    // superior o se sigue desplazando
    rvAsignaturas.addOnScrollListener(new RecyclerView.OnScrollListener()
    {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                       int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The bar goes back to its resting colour only when the list is idle at the very top; any
        // scrolling, or resting below the top, tints it.
        if (!recyclerView.canScrollVertically(-1)
                && newState == RecyclerView.SCROLL_STATE_IDLE)
        {
          ((MainActivity) getActivity())
                  .setBarColor(false);
        }
        else
        {
          ((MainActivity) getActivity())
                  .setBarColor(true);
        }
      }
    });
  }


  /**
   * Este método nos ayudara a ligar o hacer el enlace para hadquirir
   * los datos de asistencia de las asignaturas que tenemos
   *
   * @param i               Posición de la asignatura
   * @param asignaturaDatos Objeto que manejara los datos de
   *                        asistencia
   */
  private void datosAsistencia(
          int i,
          AsignaturaDatos asignaturaDatos
  )
  {
    //Obtenemos el semestre actual:
    long semestreSeleccionado = MisAjustes
            .getSemestreActual(requireContext());

    //Fecha inicio y fecha fin:
    Semestre semestre = appDataBase
            .semestreDao()
            .obtenerSemestre(semestreSeleccionado);

    // obtenerSemestre may yield dates that are null; the caller only reaches here when both are
    // non-null, because numeroDeClases parses them.
    String fechaInicio = semestre.getFechaInicio();
    String fechaFin = semestre.getFechaFin();

    //ID de la asignatura:
    long idAsignatura = asignaturasList
            .get(i)
            .getId_asignatura();

    //Cantidad de faltas:
    int cantidadFaltas = appDataBase
            .faltaDao()
            .numeroDeFaltas(idAsignatura);

    //Días que se imparte la clase:
    List<Integer> dias = appDataBase
            .diaDeClaseDao()
            .obtenerDiasDeClase(idAsignatura);

    //Número de días de suspensión:
    int sustpensionesDeClase = Calcular.suspensionesDeClases(
            requireContext(),
            dias,
            1
    );

    // Mode 2 counts suspensions from today onward, matching the remaining-classes count, while
    // mode 1 above counts them across the whole semester.
    int sustpensionesDeClaseHastaElDía = Calcular
            .suspensionesDeClases(
                    requireContext(),
                    dias,
                    2
            );

    //Obtenemos el número de clases:
    int numeroDeClasesTotales = Calcular.numeroDeClases(
            fechaInicio,
            fechaFin,
            dias
    ) - sustpensionesDeClase;

    //Obtenemos el número de clases restantes:
    int clasesRestantes = Calcular.numeroDeClases(
            FechaDate.fechaActual_ddMMyyyy(),
            fechaFin,
            dias
    ) - sustpensionesDeClaseHastaElDía;

    // Computed before the clamp on clasesRestantes below, so it uses the raw remaining count.
    // Example: 40 total and 12 remaining gives 28 taught; if remaining exceeds total (before the
    // semester starts), the difference goes negative and is raised to 0 further down.
    int clasesImpartidas = numeroDeClasesTotales
            - clasesRestantes;

    // Counting from today before the semester start can cover more days than the whole semester,
    // so the remaining count is capped at the total.
    if (clasesRestantes > numeroDeClasesTotales)
    {
      clasesRestantes = numeroDeClasesTotales;
    }

    if (clasesImpartidas < 0)
    {
      clasesImpartidas = 0;
    }

    //Número de clases restantes por delante:
    asignaturaDatos.setClasesRestantes(
            clasesRestantes
    );

    int sistemaDeFaltas = asignaturasList
            .get(i)
            .getSistema_faltas();

    float maximoDeFaltas = asignaturasList.
            get(i)
            .getMaximo_faltas();

    int faltasPermitidas;

    if (sistemaDeFaltas == 1)
    {
      //Para que el número de faltas máximo no sea mayor al total de las
      // clases:
      faltasPermitidas = (int) (numeroDeClasesTotales *
              ((100 - maximoDeFaltas) / 100) - cantidadFaltas);

      //Si las faltas dadas es mayor a las establecidas:
      if (faltasPermitidas < 0)
      {
        faltasPermitidas = 0;
      }
    }
    else
    {
      //El número de faltas ya viene siendo un número final:
      faltasPermitidas = (int)maximoDeFaltas - cantidadFaltas;
    }

    //Número de faltas permitidas:
    asignaturaDatos.setFaltasDisponibles(
            //Es el número de faltas dadas menos el máximo de faltas condicionadas:
            faltasPermitidas >= 0 ?
                    faltasPermitidas :
                    0
    );

    //Le restamos las faltas para obtener el porcentaje:
    if (clasesImpartidas != 0)
    {
      // Percentage of taught classes attended. Example: 28 taught with 3 absences gives 25/28*100
      // = 89.28, shown as "89". This only runs when clasesImpartidas is not 0, which avoids
      // dividing by zero; otherwise the percentage is left unset.
      float porcentajeAsistencia = (((clasesImpartidas - cantidadFaltas) / (float) clasesImpartidas) * 100);
      asignaturaDatos.setPorcentajeAsistencia(
              String.valueOf(
                      (int) (porcentajeAsistencia >= 0 ? porcentajeAsistencia : 0)
              )
      );
    }
  }


  /**
   * Crear un Dialog para establecer las fechas para el semestre
   */
  private void establecerFechas()
  {
    //Recolectamos el semestre actual:
    int semestreActual = MisAjustes
            .getSemestreActual(requireContext());

    //Construimos el AlertDialog
    AlertDialog.Builder constructor = new AlertDialog
            .Builder(requireContext());

    //Inflamos y le colocamos la vista creada al AlertDialog
    View vistaAlertDialog = getLayoutInflater()
            .inflate(R.layout.alert_establecer_fechas, null);

    //TextView título
    TextView tvTitulo = vistaAlertDialog
            .findViewById(R.id.tv_titulo);

    //Botón cancelar
    TextView btnCancelar = vistaAlertDialog
            .findViewById(R.id.btn_cancelar);

    //Botón guardar
    TextView btn_guardar = vistaAlertDialog
            .findViewById(R.id.btn_guardar);

    //Botón de fecha inicial
    EditText btn_seleccionarFechaInicio = vistaAlertDialog
            .findViewById(R.id.et_seleccionarFecha);

    //Botón de fecha final
    EditText btn_seleccionarFechaFin = vistaAlertDialog
            .findViewById(R.id.btn_seleccionarFechaFin);

    //Establecemos el título:
    tvTitulo.setText(getString(R.string.duracion_de) +
            Palabras.palabraSingularDuracion(
                    requireContext()
            ).toLowerCase() + " " + semestreActual);

    //No se puede quitar el dialog
    constructor.setCancelable(false);

    //Inicializamos la base de datos:
    inicializarBaseDeDatos();

    //Obtenemos el semestre actual
    Semestre semestre = appDataBase
            .semestreDao()
            .obtenerSemestre(semestreActual);

    //Intentamos cargar la fecha inicial si esta ya fue establecida
    try
    {
      String fechaInicio = semestre
              .getFechaInicio();

      String fechaFin = semestre
              .getFechaFin();

      //Colocamos el texto seleccionado
      btn_seleccionarFechaInicio
              .setText(fechaInicio);

        btn_seleccionarFechaFin
                .setText(fechaFin);

      // Save is shown only when a stored date exists; otherwise it appears after a date is picked.
      if(!fechaInicio.equals("") || !fechaFin.equals(""))
      {
        btn_guardar.setVisibility(View.VISIBLE);
      }
    }
    catch (Exception ex)
    {
      // Catches a missing semester row or null dates, leaving the fields empty.
      ex.printStackTrace();
    }

    //Le colocamos la vista creada
    constructor.setView(vistaAlertDialog);

    //Creamos el dialogo
    AlertDialog alertDialog = constructor.create();

    //Si se presiona el botón de cancelar:
    btnCancelar.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        //Se cierra el dialog
        alertDialog.cancel();
      }
    });

    //Si se presiona guardar
    btn_guardar.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // An empty field fails to parse, leaving its Date null; the checks below rely on that.
        if (!btn_seleccionarFechaInicio.getText().toString().equals("") || !btn_seleccionarFechaFin.getText().toString().equals("")){
          SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
          Date fechaInicio = null;
          Date fechaFin = null;
          try {
            fechaInicio = sdf.parse(btn_seleccionarFechaInicio.getText().toString());
          } catch (ParseException e) {
            e.printStackTrace();
          }

          try {
            fechaFin = sdf.parse(btn_seleccionarFechaFin.getText().toString());
          } catch (ParseException e) {
            e.printStackTrace();
          }

          if (!btn_seleccionarFechaInicio.getText().toString().equals("") && !btn_seleccionarFechaFin.getText().toString().equals("")) {
            // Saves only when start is strictly before end; equal dates are rejected along with
            // reversed ones.
            if (!fechaInicio.after(fechaFin) && !fechaInicio.equals(fechaFin)) {
              inicializarBaseDeDatos();
              appDataBase
                      .semestreDao()
                      .actualizaFechaInicial(
                              btn_seleccionarFechaInicio
                                      .getText()
                                      .toString(),
                              semestreActual
                      );
              appDataBase
                      .semestreDao()
                      .actualizaFechaFinal(
                              btn_seleccionarFechaFin
                                      .getText()
                                      .toString(),
                              semestreActual
                      );
              // Absences dated outside the new range are deleted, over the period's subjects
              // loaded now (none yet leaves the list empty).
              cargarAsignaturasEnLista();
              for (int i = 0; i < asignaturasList.size(); i++) {
                long idAsignatura = asignaturasList.get(i).getId_asignatura();

                List<Falta> faltaList = appDataBase.faltaDao().obtenerFaltas(idAsignatura);

                for (int f = 0; f < faltaList.size(); f++) {
                  //Verificamos que este dentro de ese rango de fechas de lo contrario será eliminado:
                  String fecha = faltaList.get(f).getFecha();
                  Date fechaFalta = null;
                  try {
                    // Absences are stored as yyyy-MM-dd. If a stored date fails to parse,
                    // fechaFalta stays null and the comparison below throws.
                    fechaFalta = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(fecha);
                  } catch (ParseException e) {
                    e.printStackTrace();
                  }

                    // Boundary days are kept: only dates strictly before the start or strictly
                    // after the end are removed.
                    if(fechaFalta.before(fechaInicio) || fechaFalta.after(fechaFin))
                    {
                      long idFalta = faltaList.get(f).getId_falta();
                      appDataBase
                              .faltaDao()
                              .eliminarFalta(idFalta);
                    }
                }
              }
              alertDialog.cancel();
              // Refreshes so the attendance figures reflect the new range and the deleted
              // absences.
              refreshAsignaturas();
            }
            else
            {
              AlertaNormal.alertaError(getString(R.string.error), getString(R.string.condicion_fechas), requireContext());
            }
          }
          else
          {
            // Only one field is filled. Whichever date parsed is stored, and the dialog closes
            // with a hint to fill in both.
            inicializarBaseDeDatos();
            if (fechaInicio != null) {
              appDataBase
                      .semestreDao()
                      .actualizaFechaInicial(
                              btn_seleccionarFechaInicio
                                      .getText()
                                      .toString(),
                              semestreActual
                      );
            }

            if (fechaFin != null) {
              appDataBase
                      .semestreDao()
                      .actualizaFechaFinal(
                              btn_seleccionarFechaFin
                                      .getText()
                                      .toString(),
                              semestreActual
                      );
            }

            Toast.makeText(requireContext(), getString(R.string.agregar_ambas_fechas), Toast.LENGTH_SHORT).show();
            alertDialog.cancel();
          }
        }
      }
    });

    //Al mostrarse el dialog se deshabilita el botón de aceptar
    alertDialog.setOnShowListener(new DialogInterface.OnShowListener()
    {
      @Override
      public void onShow(DialogInterface dialog)
      {
        // Turns off the dialog's positive button when the dialog is shown; saving goes through
        // btn_guardar in the custom layout instead.
        AlertDialog aDialog = (AlertDialog) dialog;
        //Botón Aceptar
        Button btnAceptar = (aDialog)
                .getButton(AlertDialog.BUTTON_POSITIVE);
        btnAceptar.setEnabled(false);
      }
    });

    //Si se presiona el botón fecha inicial
    btn_seleccionarFechaInicio.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        seleccionarFecha("fechaInicio", btn_seleccionarFechaInicio, btn_seleccionarFechaFin, btn_guardar);
      }
    });

    //Si se presiona el botón de fecha final
    btn_seleccionarFechaFin.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        seleccionarFecha("fechaFin", btn_seleccionarFechaInicio, btn_seleccionarFechaFin, btn_guardar);
      }
    });

    //Mostramos el dialog
    alertDialog.show();
  }

  /**
   * Establecer fecha de inicio o fecha de fin
   */
  private void seleccionarFecha(final String cual, final EditText btn_seleccionarFechaInicio, final EditText btn_seleccionarFechaFin, final TextView btn_guardar)
  {
    // The picker opens on today's date rather than any value already in the field.
    final Calendar c = Calendar.getInstance();
    int mDay = c.get(Calendar.DAY_OF_MONTH);
    int mMonth = c.get(Calendar.MONTH);
    int mYear = c.get(Calendar.YEAR);

    //constructor del DatePickerDialog
    DatePickerDialog fecha = new DatePickerDialog(
            requireContext(),
            new DatePickerDialog.OnDateSetListener()
            {
              @Override
              public void onDateSet(DatePicker view, int year,
                                    int monthOfYear, int dayOfMonth)
              {
                // Builds dd-MM-yyyy without zero padding, for example "5-3-2024"; the lenient
                // parse with "dd-MM-yyyy" above still accepts it. The month is 0-based from the
                // picker, hence +1.
                String fecha = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                if(cual.equals("fechaInicio"))
                {
                  btn_seleccionarFechaInicio.setText(fecha);
                }
                else
                {
                  btn_seleccionarFechaFin.setText(fecha);
                }
                btn_guardar.setVisibility(View.VISIBLE);
              }
            }, mYear, mMonth, mDay);
    fecha.show();
  }

  /**
   * Inicializar la base de datos.
   */
  private void inicializarBaseDeDatos()
  {
    // Builds the Room instance once and reuses it, and allows main-thread queries, since every query
    // in this fragment runs synchronously on the UI thread.
    if (appDataBase != null)
    {
      return;
    }
    appDataBase = Room.databaseBuilder(
            requireContext(),
            AppDataBase.class,
            Constant.DB_NAME
    ).allowMainThreadQueries().build();
  }

  /**
   * Se actualizaran las asignaturas para mostrarlas con los últimos
   * cambios.
   */
  private void refreshAsignaturas()
  {
    inicializarBaseDeDatos();

    //Comprobamos si se ha agregado una asignatura:
    if (
            appDataBase
                    .asignaturaDao()
                    .numeroDeAsignaturas(
                            MisAjustes
                                    .getSemestreActual(
                                            requireContext()
                                    )
                    )
                    == 0
    )
    {
      // With no subjects, the list is cleared and the arrow is shown, bouncing endlessly: each
      // animation starts the other when it ends.
      rvAsignaturas
              .setAdapter(
                      null
              );

      //Marcamos visible la flecha de indicación.
      clFlecha
              .setVisibility(
                      View
                              .VISIBLE
              );

      slide_up =
              AnimationUtils
                      .loadAnimation(
                              requireContext(),
                              R.anim.deslizar_arriba
                      );

      //Al terminar la animación hacia abajo empieza la de subida
      slide_down =
              AnimationUtils
                      .loadAnimation(
                              requireContext(),
                              R.anim.deslizar_abajo
                      );

      slide_down
              .setAnimationListener(
                      new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                          clFlecha
                                  .startAnimation(
                                          slide_up
                                  );
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                      });

      //Al terminar la animación hacia arriba empieza la de bajada
      slide_up
              .setAnimationListener(
                      new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                          clFlecha
                                  .startAnimation(
                                          slide_down
                                  );
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                      });

      clFlecha
              .startAnimation(slide_up);
    }
    else
    {
      // The listeners are detached before clearAnimation so the end callback cannot restart the
      // loop once the arrow is hidden.
      if(clFlecha.getVisibility() == View.VISIBLE)
      {
        //Marcamos invisible la flecha de indicación.
        clFlecha
                .setVisibility(
                        View.GONE
                );

        //Dejamos de escuchar:
        slide_up
                .setAnimationListener(
                        null
                );

        //Dejamos de escuchar:
        slide_down
                .setAnimationListener(
                        null
                );

        clFlecha
                .clearAnimation();
      }

      //Si es visible o no comprobamos de que el RecyclerView se vea:
      rvAsignaturas
              .setVisibility(
                      View.VISIBLE
              );

      //Guardamos en la lista las asignaturas:
      cargarAsignaturasEnLista();

      //Obtenemos el semestre actual:
      long semestreSeleccionado = MisAjustes
              .getSemestreActual(requireContext());

      //Fecha inicio y fecha fin:
      Semestre semestre = appDataBase
              .semestreDao()
              .obtenerSemestre(semestreSeleccionado);

      String fechaInicio = semestre.getFechaInicio();
      String fechaFin = semestre.getFechaFin();

      //Obtenemos las asignaturas:
      asignaturaDatosList = new ArrayList<>();
      List<Asignatura> asignaturaList = appDataBase.asignaturaDao().asignaturasPorNombre(semestreSeleccionado);

      for (int i = 0; i < asignaturaList.size(); i++)
      {
        AsignaturaDatos asignaturaDatos = new AsignaturaDatos();

        //Colocamos el ID principal y le colocamos el color de la
        // asignatura
        asignaturaDatos.setIdAsignatura(
                asignaturaList.get(i)
                        .getId_asignatura()
        );

        //Colocamos su color:
        asignaturaDatos.setColor(
                asignaturaList.get(i)
                        .getColor()
        );

        //Colocamos el nombre a la asignatura
        asignaturaDatos.setNombre(
                asignaturaList.get(i)
                        .getNombre()
        );

        //Buscamos si hubo fechas, caso contrario no sirve
        if (fechaInicio != null && fechaFin != null)
        {
          // colocamos los datos de la clase
          datosAsistencia(
                  i,
                  asignaturaDatos
          );
        }
        else
        {
          //Establecemos que no hay informacion:
          asignaturaDatos.
                  setFaltasDisponibles(
                          null
                  );
        }

        //colocamos las calificaciones a las asignaturas
        long idAsignatura = asignaturaList
                .get(i)
                .getId_asignatura();

        //Número de parciales
        int numeroDeParciales = appDataBase
                .parcialDao()
                .numeroDeParciales(
                        idAsignatura
                );

        //Comprobamos si hay parciales en esa asignatura:
        if (numeroDeParciales != 0)
        {
          //Está dividido en parciales
          asignaturaDatos.setDivididoEnParciales(
                  true
          );

          //Cargamos los parciales de la asignatura
          List<Parcial> cargarParciales =
                  appDataBase
                          .parcialDao()
                          .cargarParciales(
                                  idAsignatura
                          );

          //Guardamos el último parcial
          int ultimoParcial = cargarParciales.size() - 1;

          // With four or more, the window of three ends at the partial right after the last graded
          // one, so the slots follow progress. Example: six partials with index 2 graded last
          // gives end 3, showing indexes 1–3.
          if (numeroDeParciales >= 4)
          {
            int ultimoParcialCalificado = posicionUltimoParcialCalificado(
                    cargarParciales
            );

            //Si el último parcial calificado no es el último, se toma
            // el siguiente a él
            if (ultimoParcialCalificado != ultimoParcial)
            {
              ultimoParcial = ultimoParcialCalificado + 1;
            }
          }

          // Walks backwards from the window end. Only the last three positions are written;
          // earlier ones match no branch.
          for (int p = ultimoParcial; p >= 0; p--)
          {
            // Each shown partial stores "g" plus its number as the colour key and its grade, or
            // "-" when there is no grade.
            if (numeroDeParciales == 1)
            {
              //comprobamos si el parcial aunque sea es nulo
              //si esta vacía la colocamos -
              String calificacionParcialActual = cargarParciales.get(p).getCalificacion();

              if (calificacionParcialActual != null)
              {
                asignaturaDatos.setColorNumero1("g" + cargarParciales.get(p).getNumero_parcial());
                asignaturaDatos.setCalificacion1(calificacionParcialActual);
              } else
              {
                asignaturaDatos.setColorNumero1("g" + cargarParciales.get(p).getNumero_parcial());
                asignaturaDatos.setCalificacion1("-");
              }

            } else if (numeroDeParciales == 2)
            {

              //Comprobamos que haya parciales:

              if (p == ultimoParcial)
              {
                //comprobamos si el parcial aunque sea es nulo
                //si esta vacía la colocamos -
                String calificacionParcialAnterior = cargarParciales.get(p).getCalificacion();

                if (calificacionParcialAnterior != null)
                {
                  asignaturaDatos.setColorNumero2("g" + cargarParciales.get(p).getNumero_parcial());
                  asignaturaDatos.setCalificacion2(calificacionParcialAnterior);
                } else
                {
                  asignaturaDatos.setColorNumero2("g" + cargarParciales.get(p).getNumero_parcial());
                  asignaturaDatos.setCalificacion2("-");
                }
              } else
              {
                //comprobamos si el parcial aunque sea es nulo
                //si esta vacía la colocamos -
                String calificacionParcialActual = cargarParciales.get(p).getCalificacion();

                if (calificacionParcialActual != null)
                {
                  asignaturaDatos.setColorNumero1("g" + cargarParciales.get(p).getNumero_parcial());
                  asignaturaDatos.setCalificacion1(calificacionParcialActual);
                } else
                {
                  asignaturaDatos.setColorNumero1("g" + cargarParciales.get(p).getNumero_parcial());
                  asignaturaDatos.setCalificacion1("-");
                }
              }
            } else
            {
              // comparamos si es el primero en la última posición
              if (p == ultimoParcial)
              {
                //comprobamos si el parcial aunque sea es nulo
                //si esta vacía la colocamos -
                String calificacionParcialAnterior = cargarParciales.get(p).getCalificacion();

                if (calificacionParcialAnterior != null)
                {
                  asignaturaDatos.setColorNumero3("g" + cargarParciales.get(p).getNumero_parcial());
                  asignaturaDatos.setCalificacion3(calificacionParcialAnterior);
                } else
                {
                  asignaturaDatos.setColorNumero3("g" + cargarParciales.get(p).getNumero_parcial());
                  asignaturaDatos.setCalificacion3("-");
                }
              } else if (p == ultimoParcial - 1)
              {

                //comprobamos si el parcial aunque sea es nulo
                //si esta vacía la colocamos -
                String calificacionParcialAnterior = cargarParciales.get(p).getCalificacion();

                if (calificacionParcialAnterior != null)
                {
                  asignaturaDatos.setColorNumero2("g" + cargarParciales.get(p).getNumero_parcial());
                  asignaturaDatos.setCalificacion2(calificacionParcialAnterior);
                } else
                {
                  asignaturaDatos.setColorNumero2("g" + cargarParciales.get(p).getNumero_parcial());
                  asignaturaDatos.setCalificacion2("-");
                }
              } else if (p == ultimoParcial - 2)
              {
                //comprobamos si el parcial aunque sea es nulo
                //si esta vacía la colocamos -
                String calificacionParcialActual = cargarParciales.get(p).getCalificacion();

                if (calificacionParcialActual != null)
                {
                  asignaturaDatos.setColorNumero1("g" + cargarParciales.get(p).getNumero_parcial());
                  asignaturaDatos.setCalificacion1(calificacionParcialActual);
                } else
                {
                  asignaturaDatos.setColorNumero1("g" + cargarParciales.get(p).getNumero_parcial());
                  asignaturaDatos.setCalificacion1("-");
                }
              }
            }
          }

          String calificacion1 = asignaturaDatos.getCalificacion1();
          String calificacion2 = asignaturaDatos.getCalificacion2();
          String calificacion3 = asignaturaDatos.getCalificacion3();

          // When every shown slot is "-", they are reset to null so the adapter can treat the
          // subject as having no grades yet.
          if (numeroDeParciales == 3)
          {
            //Comprobamos si los datos contienen todas las cosas
            // como nulas:
            if (calificacion1 != null && calificacion2 != null && calificacion3 != null)
            {
              if (
                      calificacion1.equals("-")
                              && calificacion2.equals("-")
                              && calificacion3.equals("-")
              )
              {
                asignaturaDatos.setCalificacion1(null);
                asignaturaDatos.setCalificacion2(null);
                asignaturaDatos.setCalificacion3(null);
              }
            }
          } else if (numeroDeParciales == 2)
          {
            //Comprobamos si los datos contienen todas las cosas
            // como nulas:
            if (calificacion1 != null && calificacion2 != null)
            {
              if (
                      calificacion1.equals("-")
                              && calificacion2.equals("-")
              )
              {
                asignaturaDatos.setCalificacion1(null);
                asignaturaDatos.setCalificacion2(null);
              }
            }
          } else if (numeroDeParciales == 1)
          {
            // With one partial, slot 1 was always set above, so it is never null here.
            if (calificacion1.equals("-"))
            {
              asignaturaDatos.setCalificacion1(null);
            }
          }
        } else
        {
          asignaturaDatos.setDivididoEnParciales(
                  false
          );
        }

        //Calculamos las calificaciones calificadas de esa asignatura:
        String calificacionAcumulada = Calcular
                .calificacionAcumuladaAsignatura(
                        appDataBase,
                        idAsignatura
                );

        // An empty accumulated grade counts as 0; any other value must parse as a float.
        asignaturaDatos.setCalificacionAcumulada(
                !calificacionAcumulada.equals(
                        ""
                ) ? Float
                        .parseFloat(
                                calificacionAcumulada
                        ) : 0
        );

        //Calculamos las calificaciones posibles que se
        // obtuvieron en esa asignaturas:
        asignaturaDatos.setCalificacionDisponible(
                Calcular.calificacionPosibleAsignatura(
                        requireContext(),
                        appDataBase,
                        idAsignatura
                )
        );

        asignaturaDatosList
                .add(
                        asignaturaDatos
                );
      }

      //Recycler Asignatura Fragment o vista de lista:
      asignaturaAdapter = new AsignaturaAdapter(
              asignaturaDatosList,
              requireContext(),
              appDataBase
      );

      //LinearLayout para la asignatura fragment
      LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext()
      );

      //colocamos al RecyclerView como LinearLayout
      rvAsignaturas
              .setLayoutManager(
                      layoutManager
              );

      //Le colocamos el adaptador al recycler view
      rvAsignaturas
              .setAdapter(
                      asignaturaAdapter
              );

      asignaturaAdapter
              .setOnItemClickEditar(
                      editarAsignatura
              );

      asignaturaAdapter
              .setOnItemClickFaltas(
                      abrirAsistencia
              );

      // The same attendance listener is attached to a second clickable view.
      asignaturaAdapter.setOnItemClickFaltas2(
              abrirAsistencia
      );
    }
  }

  /**
   * Este método nos da la última posición en la cual se escribió un parcial
   *
   * @param cargarParciales es la lista donde esta guardada la informacion de los parciales
   * @return la última posición en la que se encuentra un parcial que si tiene
   * calificación
   */
  private int posicionUltimoParcialCalificado(List<Parcial> cargarParciales)
  {
    //Deberá recibir la lista que tiene los parciales
    for (int i = cargarParciales.size() - 1; i >= 1; i--)
    {
      // Scans down to index 1 only. Index 0 is never reported, so the fallback of 1 makes the
      // window end at 2 at the earliest, showing partials 0–2.
      if (cargarParciales.get(i).getCalificacion() != null)
      {
        return i;
      }
    }
    //por defecto devolveremos la segunda posición ya que en las anteriores no hay parciales
    return 1;
  }

  /**
   * Cargar las asignaturas en lista desde la base de datos
   */
  private void cargarAsignaturasEnLista()
  {
    int semestreSeleccionado = MisAjustes
            .getSemestreActual(requireContext());
    asignaturasList = appDataBase
            .asignaturaDao()
            .asignaturasPorNombre(
                    semestreSeleccionado
            );
  }


  /**
   * Este listener es para mandarlo al adaptador, esto es cuando el
   * usuario desee editar una asignatura abra la ventana
   * correspondiente.
   */
  private final View.OnClickListener editarAsignatura = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      //Ultimo elemento visto o el que se dio un
      // click
      RecyclerView.ViewHolder viewHolder =
              (RecyclerView.ViewHolder) v.getTag();

      //Número de asignatura donde dio click para tener
      // cargado otras activities
      int numeroAsignatura = viewHolder
              .getAdapterPosition();

      Intent i = new Intent(requireContext(), AsignaturaX.class);
      // Passes the adapter position, which is the index in the list ordered by
      // asignaturasPorNombre, not the database id. The target screen must use the same ordering.
      i.putExtra("numeroAsignatura", numeroAsignatura);
      resultRefreshMaterias.launch(i);
    }
  };

  /**
   * Este listener es para mandarlo al adaptador, esto es cuando el usuario desee ver las faltas de dicha
   * asignatura y abra la activity correspondiente.
   */
  private final View.OnClickListener abrirAsistencia = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      //Ultimo elemento visto o el que se dio un
      // click
      RecyclerView.ViewHolder viewHolder =
              (RecyclerView.ViewHolder) v.getTag();

      //Número de asignatura donde dio click para tener
      // cargado otras activities
      int numeroAsignatura = viewHolder
              .getAdapterPosition();

      // Opens the absences screen; on RESULT_OK the list is rebuilt by the launcher registered in
      // onCreateView.
      Intent i = new Intent(requireContext(), ListaDeFaltas.class);
      i.putExtra("numeroAsignatura", numeroAsignatura);
      resultRefreshMaterias.launch(i);
    }
  };
}
