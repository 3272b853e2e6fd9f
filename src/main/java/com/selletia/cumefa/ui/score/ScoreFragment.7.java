package com.selletia.cumefa.ui.score;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import com.selletia.cumefa.Configuraciones;
import com.selletia.cumefa.R;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Asignatura;
import com.selletia.cumefa.entity.Calificacion;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.Parcial;
import com.selletia.cumefa.entity.Subcategoria;
import com.selletia.cumefa.na.Calcular;
import com.selletia.cumefa.na.Comprobar;
import com.selletia.cumefa.na.MisAjustes;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.ui.score.adapter.CategoriaCalAdapter;
import com.selletia.cumefa.ui.score.adapter.SubcategoriaAdapter;
import com.selletia.cumefa.ui.score.object.CategoriaCalNoEntity;
import com.selletia.cumefa.ui.score.object.SubcategoriaNoEntity;
import java.util.List;

public class ScoreFragment extends Fragment {

    AppDataBase appDataBase;

    List<Parcial> parcialesList;
    List<Parcial> parcialesInterna;

    String parcialSeleccionado = null;

    List<CategoriaCal> categoriasList;
    List<CategoriaCal> categoriasInterna;
    List<Subcategoria> subcategoriasList;
    List<Subcategoria> subcategoriasInterna;

    String categoriaSeleccionada = null;

    Long categoriaSubcategoria = null;

    List<Calificacion> calificacionesList;
    CategoriaCalAdapter categoriaAdapter;
    SubcategoriaAdapter subcategoriaAdapter;

    List<Asignatura> asignaturaList;
    Spinner sAsignaturas;

    ImageView ibtn_eliminar;

    TextView tvVacio;

    RecyclerView rvScore;

    AlertDialog alertDialogLoading;

    /**
     * Builds and saves a category (under a subject or a partial) or a subcategory (under a
     * category), chosen by what tipo contains: "sub" gives a Subcategoria, "Asignatura" or
     * "Parcial" gives a CategoriaCal. Returns false whenever an error dialog was shown, because
     * show() does not wait for the user and the buttons only reset the flag after this method has
     * returned.
     */
    private boolean continuacionCreacionCategoria(final String tipo, String nombre, String calificacion, String porcentaje, String detalles) {

        // A one-element array, so the anonymous dialog listeners can write the flag, which a plain
        // local variable would not allow.
        final boolean datosCorrectos[] = {true};

        Subcategoria subCategoriaCal = null;
        CategoriaCal categoriaCal = null;
        if (tipo.contains("sub")) {
            subCategoriaCal = new Subcategoria();
        } else {
            categoriaCal = new CategoriaCal();
        }

        if (tipo.contains("sub")) {
            subCategoriaCal.setNombre(nombre);
        } else {
            categoriaCal.setNombre(nombre);
        }
        // The grade is stored only when Comprobar reports "bien". An empty grade with
        // "desconocido" shows no error, so the field may stay blank.
        String esRango = Comprobar.calificacionEnRango(requireContext(), calificacion);
        if (esRango.equals("bien")) {
            if (tipo.contains("sub")) {
                subCategoriaCal.setCalificacion(calificacion);
            } else {
                categoriaCal.setCalificacion(calificacion);
            }
        } else if (esRango.equals("fueraDeRango")) {
            datosCorrectos[0] = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.error));
            String min = Calcular.enteroDecimal(MisAjustes.getRangoMinima(requireContext()));
            String max = Calcular.enteroDecimal(MisAjustes.getRangoMaxima(requireContext()));
            builder.setMessage(getString(R.string.rango_calificacion_p1) + min + getString(R.string.rango_calificacion_p2) + max + getString(R.string.rango_calificacion_p3));
            builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    datosCorrectos[0] = true;
                }
            });
            // Opens the settings screen, where the allowed grade range that was just reported can
            // be changed.
            builder.setNeutralButton(getString(R.string.title_settings).toUpperCase(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    datosCorrectos[0] = true;
                    Intent intent = new Intent(requireContext(), Configuraciones.class);
                    startActivity(intent);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } else if (esRango.equals("desconocido") && !calificacion.equals("")) {
            datosCorrectos[0] = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.error));
            builder.setMessage(getString(R.string.calificacion_no_valida));
            builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    datosCorrectos[0] = true;
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        // An empty percentage is accepted silently and left unset. Only text that fails the range
        // check and is not empty raises the error dialog.
        if (Comprobar.porcentajeEnRango(porcentaje)) {
            if (tipo.contains("sub")) {
                subCategoriaCal.setPorcentaje(porcentaje);
            } else {
                categoriaCal.setPorcentaje(porcentaje);
            }
        } else {
            if (!porcentaje.equals("")) {
                datosCorrectos[0] = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.error));
                builder.setMessage(getString(R.string.porcentaje_no_valido));
                builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        datosCorrectos[0] = true;
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }

        // An empty string leaves the details unset instead of storing an empty value.
        if (!detalles.equals("")) {
            if (tipo.contains("sub")) {
                subCategoriaCal.setDetalles(detalles);
            } else {
                categoriaCal.setDetalles(detalles);
            }
        }

        if (tipo.contains("Asignatura")) {
            long asignatura;
            // The spinner position indexes asignaturaList directly. This works because
            // cargarAsignaturasEnSpinner builds the spinner entries in that same order.
            asignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
            categoriaCal.setId_asignatura_catCal(asignatura);
        } else if (tipo.contains("Parcial")) {
            long parcial;
            // parcialSeleccionado holds a list index as text, not a partial id. It must be set
            // before this branch runs, or parseInt fails on null.
            parcial = parcialesList.get(Integer.parseInt(parcialSeleccionado)).getId_parcial();
            categoriaCal.setId_parcial_catCal(parcial);
        } else {
            long categoria;
            // categoriaSeleccionada is also an index into categoriasList stored as text. It must
            // be set whenever a subcategory is being created.
            categoria = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();
            subCategoriaCal.setId_categoria_cal_sub(categoria);
        }


        if (datosCorrectos[0]) {
            int numCalificaciones;

            // The database is opened lazily, so any path that reaches a DAO call first checks it
            // here.
            if (appDataBase == null) {
                iniciarBaseDeDatos();
            }

            if (tipo.contains("sub")) {
                categoriaSubcategoria = appDataBase.subcategoriaDao().insertarSubcategoria(subCategoriaCal);
                long idCategoria = categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal();
                numCalificaciones = numeroDeCalificacionesEnCategoria(idCategoria, appDataBase);
                // When the category has no grades, nothing needs to move and no loading dialog is
                // shown.
                if (numCalificaciones != 0) {
                    cargando();
                    final long idCategoriaAux = idCategoria;
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Runs 100 ms later on the main looper, so the loading dialog can appear
                    // before the database work, which runs on the main thread. The grades already
                    // in the parent category are moved: their category id is cleared and they
                    // point to the new subcategory instead.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            List<Calificacion> calificacionList = appDataBase.calificacionDao().cargarCalificacionesDeCategoria(idCategoriaAux);
                            for (int i = 0; i <= calificacionList.size() - 1; i++) {
                                long idCalificacion = calificacionList.get(i).getId_calificacion();
                                appDataBase.calificacionDao().actualizarIdCategoria(null, idCalificacion);
                                appDataBase.calificacionDao().actualizarIdSubcategoria(categoriaSubcategoria, idCalificacion);
                            }
                            calificacionesList = null;
                            ibtn_eliminar.setVisibility(View.GONE);
                            alertDialogLoading.cancel();

                        }
                    }, 100);

                }
            } else {
                // The row id returned here is kept in categoriaSubcategoria for the delayed tasks
                // below. They run after this method returns, so a local variable would not do.
                categoriaSubcategoria = appDataBase.categoriaCalDao().nuevaCategoria(categoriaCal);
                if (tipo.contains("Asignatura")) {
                    long asignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
                    numCalificaciones = numeroDeCalificacionesEnAsignatura(asignatura, appDataBase);
                    if (numCalificaciones != 0) {
                        cargando();
                        final long idAsignatura = asignatura;
                        Handler handler = new Handler(Looper.getMainLooper());
                        // When the subject already has grades, this first category takes them
                        // over. Their subject id is cleared and they are linked to the new
                        // category, so no grade is lost from the tree.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<Calificacion> calificacionList = appDataBase.calificacionDao().cargarCalificacionesDeAsignatura(idAsignatura);
                                for (int i = 0; i <= calificacionList.size() - 1; i++) {
                                    long idCalificacion = calificacionList.get(i).getId_calificacion();
                                    appDataBase.calificacionDao().actualizarIdAsignatura(null, idCalificacion);
                                    appDataBase.calificacionDao().actualizarIdCategoria(categoriaSubcategoria, idCalificacion);
                                }
                                calificacionesList = null;
                                ibtn_eliminar.setVisibility(View.GONE);
                                alertDialogLoading.cancel();

                            }
                        }, 100);


                    }
                } else if (tipo.contains("Parcial")) {
                    long parcial = parcialesList.get(Integer.parseInt(parcialSeleccionado)).getId_parcial();
                    numCalificaciones = numeroDeCalificacionesEnParcial(parcial, appDataBase);
                    if (numCalificaciones != 0) {
                        cargando();
                        final long idParcial = parcial;
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Same move as for a subject. Grades hanging directly on the partial are
                        // cleared from it and linked to the new category.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<Calificacion> calificacionList = appDataBase.calificacionDao().cargarCalificacionesDeParcial(idParcial);
                                for (int i = 0; i <= calificacionList.size() - 1; i++) {
                                    long idCalificacion = calificacionList.get(i).getId_calificacion();
                                    appDataBase.calificacionDao().actualizarIdParcial(null, idCalificacion);
                                    appDataBase.calificacionDao().actualizarIdCategoria(categoriaSubcategoria, idCalificacion);
                                }
                                calificacionesList = null;
                                ibtn_eliminar.setVisibility(View.GONE);
                                alertDialogLoading.cancel();

                            }
                        }, 100);


                    }
                }

            }


            final CategoriaCal finalCategoriaCal = categoriaCal;
            final Subcategoria subFinalCategoriaCal = subCategoriaCal;
            final String category[] = {""};
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted with the same 100 ms delay as the move of grades above, and after it on the
            // same looper, so it runs after that move has finished. It reads categoriaSubcategoria
            // before clearing it, so nothing may reset that field in between.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (tipo.contains("Asignatura")) {
                        // A null list means nothing is on screen yet, so the subject is reloaded
                        // in full instead of the new row being appended to the adapter.
                        if (categoriasList != null) {
                            CategoriaCal categoriaCalAux = appDataBase.categoriaCalDao().obtenerCategoria(categoriaSubcategoria);
                            category[0] = finalCategoriaCal.getNombre();
                            CategoriaCalNoEntity categoriaCalNoEntity = new CategoriaCalNoEntity(category[0], "", categoriaCalAux.getCalificacion(), categoriaCalAux.getPorcentaje());

                            categoriasList.add(categoriaCalAux);
                            categoriaAdapter.addItemAtPosition(categoriaCalNoEntity, categoriasList.size() - 1);
                            // The item that was last before the insert is refreshed, so its margin
                            // is no longer that of the final item.
                            categoriaAdapter.updateMarggin(categoriasList.size() - 2);
                            rvScore.smoothScrollToPosition(categoriasList.size());
                        } else {
                            cargarAsignatura(asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura());

                        }

                    } else if (tipo.contains("Parcial")) {
                        if (categoriasList != null) {
                            CategoriaCal categoriaCalAux = appDataBase.categoriaCalDao().obtenerCategoria(categoriaSubcategoria);
                            category[0] = finalCategoriaCal.getNombre();
                            CategoriaCalNoEntity categoriaCalNoEntity = new CategoriaCalNoEntity(category[0], "", categoriaCalAux.getCalificacion(), categoriaCalAux.getPorcentaje());

                            categoriasList.add(categoriaCalAux);
                            categoriaAdapter.addItemAtPosition(categoriaCalNoEntity, categoriasList.size() - 1);
                            categoriaAdapter.updateMarggin(categoriasList.size() - 2);
                            rvScore.smoothScrollToPosition(categoriasList.size());
                        } else {
                            cargarParcial(parcialesList.get(Integer.parseInt(parcialSeleccionado)).getId_parcial());
                        }
                    } else {
                        // A null list means the subcategories were never loaded, so the category
                        // is reloaded instead of the new row being appended.
                        if (subcategoriasList != null) {
                            Subcategoria subcategoriaAux = appDataBase.subcategoriaDao().obtenerSubcategoria(categoriaSubcategoria);
                            category[0] = subFinalCategoriaCal.getNombre();
                            SubcategoriaNoEntity subcategoriaNoEntity = new SubcategoriaNoEntity(category[0], "", subcategoriaAux.getCalificacion(), subcategoriaAux.getPorcentaje());
                            subcategoriasList.add(subcategoriaAux);
                            subcategoriaAdapter.addItemAtPosition(subcategoriaNoEntity, subcategoriasList.size() - 1);
                            subcategoriaAdapter.updateMarggin(subcategoriasList.size() - 2);
                            rvScore.smoothScrollToPosition(categoriasList.size());
                        } else {
                            cargarCategoria(categoriasList.get(Integer.parseInt(categoriaSeleccionada)).getId_categoria_cal());
                        }
                    }
                    // Cleared once the new row is shown, so a later creation cannot reuse this id.
                    categoriaSubcategoria = null;
                }
            }, 100);
            tvVacio.setVisibility(View.GONE);
        }
        return datosCorrectos[0];
    }

    /**
     * Opens the Room database with queries allowed on the main thread. Every DAO call in this
     * fragment runs on the UI thread, including those inside the Handler tasks.
     */
    private void iniciarBaseDeDatos() {
        appDataBase = Room
                .databaseBuilder(requireContext(), AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    private int numeroDeParciales(long asignatura, AppDataBase appDataBase) {
        return appDataBase.parcialDao().numeroDeParciales(asignatura);
    }

    private int numeroDeCategoriasEnAsignatura(long asignatura, AppDataBase appDataBase) {
        return appDataBase.categoriaCalDao().numeroDeCategoriasEnAsignatura(asignatura);
    }

    private int numeroDeCategoriasEnParcial(long parcial, AppDataBase appDataBase) {
        return appDataBase.categoriaCalDao().numeroDeCategoriasEnParcial(parcial);
    }

    private int numeroDeCalificacionesEnAsignatura(long asignatura, AppDataBase appDataBase) {
        return appDataBase.calificacionDao().numeroDeCalificacionesEnAsignatura(asignatura);
    }

    private int numeroDeCalificacionesEnParcial(long parcial, AppDataBase appDataBase) {
        return appDataBase.calificacionDao().numeroDeCalificacionesEnParcial(parcial);
    }

    private int numeroDeSubcategoriasEnCategoria(long categoria, AppDataBase appDataBase) {
        return appDataBase.subcategoriaDao().numeroDeSubcategoriasEnCategoria(categoria);
    }

    private int numeroDeCalificacionesEnCategoria(long categoria, AppDataBase appDataBase) {
        return appDataBase.calificacionDao().numeroDeCalificacionesEnCategoria(categoria);
    }

    private int numeroDeCalificacionesEnSubcategoria(long subcategoria, AppDataBase appDataBase) {
        return appDataBase.calificacionDao().numeroDeCalificacionesEnSubcategoria(subcategoria);
    }

    /**
     * A plain error dialog showing the given message. Its only button just dismisses it.
     */
    private void alertaErrorEsquema(String info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getString(R.string.error));
        builder.setMessage(info);
        builder.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Fills the subject spinner with the subjects of the current term, as set in MisAjustes. Entry
     * i matches asignaturaList.get(i), and other code relies on that to map a spinner position to
     * a subject. An empty list gives an empty spinner.
     */
    private void cargarAsignaturasEnSpinner() {
        if (appDataBase == null) {
            iniciarBaseDeDatos();
        }
        asignaturaList = appDataBase.asignaturaDao().asignaturasPorNombre(MisAjustes.getSemestreActual(requireContext()));
        int numAsignaturas = asignaturaList.size();
        String[] asignaturas = new String[numAsignaturas];
        for (int i = 0; i <= numAsignaturas - 1; i++) {
            asignaturas[i] = asignaturaList.get(i).getNombre();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item, asignaturas);
        sAsignaturas.setAdapter(adapter);
    }

    /**
     * Fills a partial spinner for one subject. Entry i is the word from Palabras followed by the
     * partial number; for example, partial 2 becomes that word followed by " 2". parcialesInterna
     * keeps the same order, so a spinner position indexes it directly.
     */
    private void cargarParcialesEnSpinner(Spinner sParciales, AppDataBase appDataBase, long idAsignatura) {
        parcialesInterna = appDataBase.parcialDao().cargarParciales(idAsignatura);
        int numParciales = parcialesInterna.size();
        String[] parciales = new String[numParciales];
        for (int i = 0; i <= numParciales - 1; i++) {
            parciales[i] = Palabras.palabraSingularContiene(requireContext()) + " " + parcialesInterna.get(i).getNumero_parcial();
        }
        ArrayAdapter adapter = new ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, parciales);
        sParciales.setAdapter(adapter);
    }

    /**
     * Fills a category spinner from the categories of a partial, keeping categoriasInterna in the
     * same order as the spinner entries.
     */
    private void cargarCategoriasEnSpinner(Spinner sCategorias, AppDataBase appDataBase, long parcial) {
        categoriasInterna = appDataBase.categoriaCalDao().cargarCategoriasDeParcial(parcial);
        int numCategorias = categoriasInterna.size();
        String[] categorias = new String[numCategorias];
        for (int i = 0; i <= numCategorias - 1; i++) {
            categorias[i] = categoriasInterna.get(i).getNombre();
        }
        ArrayAdapter adapter = new ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, categorias);
        sCategorias.setAdapter(adapter);
    }

    /**
     * Same as the version for a partial, but lists the categories hanging directly on a subject.
     * It overwrites categoriasInterna too, so only the spinner filled last matches that list.
     */
    private void cargarCategoriasEnSpinnerDeAsignatura(Spinner sCategorias, AppDataBase appDataBase, long idAsignatura) {
        categoriasInterna = appDataBase.categoriaCalDao().cargarCategoriasDeAsignatura(idAsignatura);
        int numCategorias = categoriasInterna.size();
        String[] categorias = new String[numCategorias];
        for (int i = 0; i <= numCategorias - 1; i++) {
            categorias[i] = categoriasInterna.get(i).getNombre();
        }
        ArrayAdapter adapter = new ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, categorias);
        sCategorias.setAdapter(adapter);
    }

    /**
     * Fills a subcategory spinner for one category. subcategoriasInterna keeps the order that
     * spinner positions index.
     */
    private void cargarSubcategoriasEnSpinner(Spinner sSubcategorias, AppDataBase appDataBase, long idCategoria) {
        subcategoriasInterna = appDataBase.subcategoriaDao().cargarSubcategoriasDeCategoria(idCategoria);
        int numSubcategorias = subcategoriasInterna.size();
        String[] subcategorias = new String[numSubcategorias];
        for (int i = 0; i <= numSubcategorias - 1; i++) {
            subcategorias[i] = subcategoriasInterna.get(i).getNombre();
        }
        ArrayAdapter adapter = new ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, subcategorias);
        sSubcategorias.setAdapter(adapter);
    }
}
