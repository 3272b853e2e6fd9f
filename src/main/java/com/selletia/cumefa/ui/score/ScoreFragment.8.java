package com.selletia.cumefa.ui.score;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selletia.cumefa.Configuraciones;
import com.selletia.cumefa.R;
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
import com.selletia.cumefa.ui.score.adapter.CalificacionAdapter;
import com.selletia.cumefa.ui.score.adapter.CategoriaCalAdapter;
import com.selletia.cumefa.ui.score.adapter.ParcialAdapter;
import com.selletia.cumefa.ui.score.adapter.SubcategoriaAdapter;
import com.selletia.cumefa.ui.score.object.CalificacionNoEntity;
import com.selletia.cumefa.ui.score.object.CategoriaCalNoEntity;
import com.selletia.cumefa.ui.score.object.ParcialNoEntitiy;
import com.selletia.cumefa.ui.score.object.SubcategoriaNoEntity;

import java.util.ArrayList;
import java.util.List;

public class ScoreFragment extends Fragment {
	Spinner sAsignaturas;
	ImageButton ibtnClaulate;
	ImageView ibtn_eliminar;
	RecyclerView rvScore;
	TextView tvVacio;
	AppDataBase appDataBase;
	List<Asignatura> asignaturaList;
	
	ParcialAdapter parcialAdapter;
	ArrayList<ParcialNoEntitiy> parciales;
	List<Parcial> parcialesList;
	
	CategoriaCalAdapter categoriaAdapter;
	ArrayList<CategoriaCalNoEntity> categorias;
	List<CategoriaCal> categoriasList;
	
	SubcategoriaAdapter subcategoriaAdapter;
	ArrayList<SubcategoriaNoEntity> subcategorias;
	List<Subcategoria> subcategoriasList;
	
	CalificacionAdapter calificacionAdapter;
	ArrayList<CalificacionNoEntity> calificaciones;
	List<Calificacion> calificacionesList;
	
	/**
	 * Chooses which level to show for a subject, in fixed priority: parciales if any exist,
	 * otherwise categories, otherwise grades attached directly to the subject, otherwise the empty
	 * message.
	 */
	private void cargarAsignatura (long asignatura) {
		if (appDataBase == null) {
			iniciarBaseDeDatos();
		}
		
		// The counts are taken for the subject selected in the spinner, while the lists below are
		// loaded with the asignatura argument, so callers must pass the id of the selected subject
		// or the counts and rows will disagree.
		long idAsignatura = asignaturaList.get(sAsignaturas.getSelectedItemPosition()).getId_asignatura();
		
		int numeroDeParciales = numeroDeParciales(idAsignatura, appDataBase);
		int numeroDeCategoriasEnAsignatura = numeroDeCategoriasEnAsignatura(idAsignatura, appDataBase);
		int numeroDeCalificacionesEnAsignatura = numeroDeCalificacionesEnAsignatura(idAsignatura, appDataBase);
		
		if (numeroDeParciales != 0) { //Se carga los parciales de la asignatura
			
			parciales = new ArrayList<>();
			
			parcialesList = appDataBase.parcialDao().cargarParciales(asignatura);
			
			for (int i = 0; i <= parcialesList.size() - 1; i++) {
				
				String nombreParcial = Palabras.palabraSingularContiene(requireContext()) + " " +
						parcialesList.get(i).getNumero_parcial();
				
				// String.valueOf on a null grade yields the text "null", which is mapped back to
				// an empty field for display.
				String calificacionTexto = String.valueOf(parcialesList.get(i).getCalificacion());
				
				calificacionTexto = calificacionTexto
						.equals("null") ? "" : calificacionTexto;
				
				String porcentaje = parcialesList.get(i).getPorcentaje();
				
				parciales.add(new ParcialNoEntitiy(nombreParcial, calificacionTexto, porcentaje));
				
			}
			
			parcialAdapter = new ParcialAdapter(parciales, requireContext());
			LinearLayoutManager manager = new LinearLayoutManager(requireContext());
			
			rvScore.setAdapter(parcialAdapter);
			rvScore.setLayoutManager(manager);
			
			parcialAdapter.setOnItemClickListener(onItemClickListenerAbrirParcial);
			parcialAdapter.setOnItemClickListener2(onItemClickListenerParcialEditar);
			
			// Grades shown directly under a subject get the delete button and no calculate button;
			// parciales and categories get the reverse.
			ibtn_eliminar.setVisibility(View.GONE);
			ibtnClaulate.setVisibility(View.VISIBLE);
			tvVacio.setVisibility(View.GONE);
			
		} else if (numeroDeCategoriasEnAsignatura != 0) { //Se carga las categorías de la asignatura
			
			categorias = new ArrayList<>();
			
			categoriasList = appDataBase.categoriaCalDao().cargarCategoriasDeAsignatura(asignatura);
			
			for (int i = 0; i <= categoriasList.size() - 1; i++) {
				
				String nombre = categoriasList.get(i).getNombre();
				long idCategoria = categoriasList.get(i).getId_categoria_cal();
				
				int numeroDeSubcategoriasEnCategoria = numeroDeSubcategoriasEnCategoria(idCategoria,
						appDataBase);
				int numeroDeCalificacionesEnCategoria = numeroDeCalificacionesEnCategoria(idCategoria,
						appDataBase);
				
				String detalles = "";
				
				// The detail text reports subcategorías in preference to calificaciones; a
				// category with neither shows an empty detail.
				if (numeroDeSubcategoriasEnCategoria != 0) {
					detalles = numeroDeSubcategoriasEnCategoria + getString(R.string._subcategorias);
				} else if (numeroDeCalificacionesEnCategoria != 0) {
					detalles = numeroDeCalificacionesEnCategoria + getString(R.string._calificaciones);
				}
				
				String calificacion = categoriasList.get(i).getCalificacion();
				String porcentaje = categoriasList.get(i).getPorcentaje();
				
				categorias.add(new CategoriaCalNoEntity(nombre, detalles, calificacion == null ?
						"" :
						calificacion, porcentaje));
				
				// This runs inside the loop, so the empty message is hidden only when at least one
				// category was loaded.
				tvVacio.setVisibility(View.GONE);
				
			}
			
			categoriaAdapter = new CategoriaCalAdapter(categorias, requireContext());
			LinearLayoutManager manager = new LinearLayoutManager(requireContext());
			
			rvScore.setAdapter(categoriaAdapter);
			rvScore.setLayoutManager(manager);
			
			categoriaAdapter.setOnItemClickListener(onItemClickListenerAbrirCategoria);
			categoriaAdapter.setOnItemClickListener2(onItemClickListenerCategoriaEditar);
			
			ibtn_eliminar.setVisibility(View.GONE);
			ibtnClaulate.setVisibility(View.VISIBLE);
			
		} else if (numeroDeCalificacionesEnAsignatura != 0) { //Se cargan las calificaciones de la asignatura
			
			calificaciones = new ArrayList<>();
			
			calificacionesList = appDataBase.calificacionDao()
					.cargarCalificacionesDeAsignatura(asignatura);
			
			for (int i = 0; i <= calificacionesList.size() - 1; i++) {
				
				String calificacion = calificacionesList.get(i).getCalificacion();
				String nombre = calificacionesList.get(i).getNombre();
				String fechaAlmacenamiento = calificacionesList.get(i).getFechaAlmacenamiento();
				String porcentaje = calificacionesList.get(i).getPorcentaje();
				Long id_evento_int = calificacionesList.get(i).getId_evento_int();
				
				calificaciones.add(new CalificacionNoEntity(calificacion, nombre, fechaAlmacenamiento,
						porcentaje, id_evento_int));
				
			}
			
			calificacionAdapter = new CalificacionAdapter(calificaciones, requireContext(),
					appDataBase);
			LinearLayoutManager manager = new LinearLayoutManager(requireContext());
			
			rvScore.setAdapter(calificacionAdapter);
			rvScore.setLayoutManager(manager);
			
			calificacionAdapter.setOnItemClickListener(onItemClickListenerCalificacion);
			
			ibtn_eliminar.setVisibility(View.VISIBLE);
			ibtnClaulate.setVisibility(View.GONE);
			tvVacio.setVisibility(View.GONE);
			
		} else {
			LinearLayoutManager manager = new LinearLayoutManager(requireContext());
			
			rvScore.setAdapter(null);
			rvScore.setLayoutManager(manager);
			
			ibtn_eliminar.setVisibility(View.GONE);
			ibtnClaulate.setVisibility(View.GONE);
			
			tvVacio.setVisibility(View.VISIBLE);
			
		}
		
	}
	
	/**
	 * Shows the categories of one parcial; the calculate button appears only when the parcial has
	 * at least one category.
	 */
	private void cargarParcial (long idParcial) {
		
		if (appDataBase == null) {
			iniciarBaseDeDatos();
		}
		
		categorias = new ArrayList<>();
		categoriasList = appDataBase.categoriaCalDao().cargarCategoriasDeParcial(idParcial);
		
		for (int i = 0; i <= categoriasList.size() - 1; i++) {
			
			String nombre = categoriasList.get(i).getNombre();
			long idCategoria = categoriasList.get(i).getId_categoria_cal();
			
			int numeroDeSubcategoriasEnCategoria = numeroDeSubcategoriasEnCategoria(idCategoria,
					appDataBase);
			int numeroDeCalificacionesEnCategoria = numeroDeCalificacionesEnCategoria(idCategoria,
					appDataBase);
			
			String detalles = "";
			
			if (numeroDeSubcategoriasEnCategoria != 0) {
				detalles = numeroDeSubcategoriasEnCategoria + getString(R.string._subcategorias);
			} else if (numeroDeCalificacionesEnCategoria != 0) {
				detalles = numeroDeCalificacionesEnCategoria + getString(R.string._calificaciones);
			}
			
			String calificacion = categoriasList.get(i).getCalificacion();
			String porcentaje = categoriasList.get(i).getPorcentaje();
			
			categorias.add(new CategoriaCalNoEntity(nombre, detalles, calificacion == null ? "" :
					calificacion, porcentaje));
			
		}
		
		if (categoriasList.size() != 0) {
			ibtnClaulate.setVisibility(View.VISIBLE);
		} else {
			ibtnClaulate.setVisibility(View.GONE);
		}
		
		categoriaAdapter = new CategoriaCalAdapter(categorias, requireContext());
		LinearLayoutManager manager = new LinearLayoutManager(requireContext());
		
		rvScore.setAdapter(categoriaAdapter);
		rvScore.setLayoutManager(manager);
		
		categoriaAdapter.setOnItemClickListener(onItemClickListenerAbrirCategoria);
		categoriaAdapter.setOnItemClickListener2(onItemClickListenerCategoriaEditar);
		
	}
	
	/**
	 * Shows the subcategorías of one category, each labelled with its grade count when that count
	 * is non-zero.
	 */
	private void cargarCategoria (long idCategoria) {
		
		if (appDataBase == null) {
			iniciarBaseDeDatos();
		}
		
		subcategorias = new ArrayList<>();
		subcategoriasList = appDataBase.subcategoriaDao().cargarSubcategoriasDeCategoria(idCategoria);
		
		for (int i = 0; i <= subcategoriasList.size() - 1; i++) {
			
			String nombre = subcategoriasList.get(i).getNombre();
			
			int numeroDeCalificacionesEnSubcategoria = numeroDeCalificacionesEnSubcategoria(
					subcategoriasList.get(i).getId_subcategoria(), appDataBase);
			
			String detalles = "";
			
			if (numeroDeCalificacionesEnSubcategoria != 0) {
				detalles = numeroDeCalificacionesEnSubcategoria + getString(R.string._calificaciones);
			}
			
			String calificacion = subcategoriasList.get(i).getCalificacion();
			String porcentaje = subcategoriasList.get(i).getPorcentaje();
			
			subcategorias.add(new SubcategoriaNoEntity(nombre, detalles, calificacion == null ?
					"" :
					calificacion, porcentaje));
			
		}
		
		if (subcategoriasList.size() != 0) {
			ibtnClaulate.setVisibility(View.VISIBLE);
		} else {
			ibtnClaulate.setVisibility(View.GONE);
		}
		
		subcategoriaAdapter = new SubcategoriaAdapter(subcategorias, requireContext());
		LinearLayoutManager manager = new LinearLayoutManager(requireContext());
		
		rvScore.setAdapter(subcategoriaAdapter);
		rvScore.setLayoutManager(manager);
		
		subcategoriaAdapter.setOnItemClickListener(onItemClickListenerAbrirSubcategoria);
		subcategoriaAdapter.setOnItemClickListener2(onItemClickListenerSubcategoriaEditar);
		
	}
	
	/**
	 * obtenerDe selects the parent level by exact string match; any value other than "asignatura",
	 * "parcial" or "categoria" falls through to subcategoría, so a misspelling silently loads by
	 * subcategoría id.
	 */
	private void cargarCalificaciones (String obtenerDe, long _id) {
		// The calculate button is always hidden when individual grades are listed.
		ibtnClaulate.setVisibility(View.GONE);
		
		if (appDataBase == null) {
			iniciarBaseDeDatos();
		}
		
		calificaciones = new ArrayList<>();
		
		if (obtenerDe.equals("asignatura")) {
			
			calificacionesList = appDataBase.calificacionDao().cargarCalificacionesDeAsignatura(_id);
			
		} else if (obtenerDe.equals("parcial")) {
			
			calificacionesList = appDataBase.calificacionDao().cargarCalificacionesDeParcial(_id);
			
		} else if (obtenerDe.equals("categoria")) {
			
			calificacionesList = appDataBase.calificacionDao().cargarCalificacionesDeCategoria(_id);
			
		} else {
			
			calificacionesList = appDataBase.calificacionDao().cargarCalificacionesDeSubcategoria(_id);
			
		}
		
		for (int i = 0; i <= calificacionesList.size() - 1; i++) {
			
			String calificacion = calificacionesList.get(i).getCalificacion();
			String nombre = calificacionesList.get(i).getNombre();
			String fechaAlmacenamiento = calificacionesList.get(i).getFechaAlmacenamiento();
			String porcentaje = calificacionesList.get(i).getPorcentaje();
			Long id_evento_int = calificacionesList.get(i).getId_evento_int();
			
			calificaciones.add(new CalificacionNoEntity(calificacion, nombre, fechaAlmacenamiento,
					porcentaje, id_evento_int));
			
		}
		
		calificacionAdapter = new CalificacionAdapter(calificaciones, requireContext(), appDataBase);
		LinearLayoutManager manager = new LinearLayoutManager(requireContext());
		
		rvScore.setAdapter(calificacionAdapter);
		rvScore.setLayoutManager(manager);
		
		calificacionAdapter.setOnItemClickListener(onItemClickListenerCalificacion);
		
	}
	
	/**
	 * Opens the edit dialog for the parcial at this position, reusing the category layout with the
	 * name and parent-selection fields hidden, since a parcial's title comes from its number.
	 */
	private void editarParcial (final int position) {
		
		AlertDialog.Builder ad = new AlertDialog.Builder(requireContext());
		// Not cancelable, so the dialog closes only through the Cancelar, Guardar or delete
		// actions.
		ad.setCancelable(false);
		
		View vista2 = getLayoutInflater().inflate(R.layout.alert_add_categoria, null);
		
		TextView tv_titulo = vista2.findViewById(R.id.tv_titulo);
		TextView tvNombreCampo = vista2.findViewById(R.id.txtNombre);
		LinearLayout llAsigParCat = vista2.findViewById(R.id.ll_asigParCat);
		EditText etNombre = vista2.findViewById(R.id.et_nombre);
		EditText et_calificacion = vista2.findViewById(R.id.et_porcentajeFaltas);
		EditText et_porcentaje = vista2.findViewById(R.id.et_porcentaje);
		EditText et_Detalles = vista2.findViewById(R.id.et_Apellidos);
		
		TextView btnEliminar = vista2.findViewById(R.id.btn_eliminar);
		TextView btnCancelar = vista2.findViewById(R.id.btn_cancelar);
		TextView btnGuardar = vista2.findViewById(R.id.btn_guardar);
		
		if (appDataBase == null) {
			iniciarBaseDeDatos();
		}
		
		// Only the last parcial in the list gets a delete button; every other position hides it,
		// so parciales are always removed from the end backwards.
		if (parcialesList.size() != position + 1) {
			btnEliminar.setVisibility(View.GONE);
		}
		
		String calificacion = parcialesList.get(position).getCalificacion();
		String porcentaje = parcialesList.get(position).getPorcentaje();
		String detalles = parcialesList.get(position).getDetalles();
		
		if (calificacion != null) {
			et_calificacion.setText(calificacion);
		}
		if (porcentaje != null) {
			et_porcentaje.setText(porcentaje);
		}
		if (detalles != null) {
			et_Detalles.setText(detalles);
		}
		
		tv_titulo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorParcial));
		// The title is the configured singular word plus the parcial number, matching the row
		// label built in cargarAsignatura.
		tv_titulo.setText(Palabras.palabraSingularContiene(requireContext()) + " " +
				parcialesList.get(position).getNumero_parcial());
		
		tvNombreCampo.setVisibility(View.GONE);
		etNombre.setVisibility(View.GONE);
		llAsigParCat.setVisibility(View.GONE);
		
		ad.setView(vista2);
		
		AlertDialog alertDialog = ad.create();
		
		btnCancelar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View view) {
				alertDialog.cancel();
			}
		});
		
		btnEliminar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View view) { //DIALOGO ELIMINAR PARCIAL
				
				AlertDialog.Builder dialogoEliminar = new AlertDialog.Builder(requireContext());
				dialogoEliminar.setTitle(getString(R.string.alerta));
				dialogoEliminar.setMessage(getString(R.string.se_borrara_p1) + tv_titulo.getText()
						.toString() + getString(R.string.se_borrara_p2));
				
				dialogoEliminar.setPositiveButton(getString(R.string.eliminar_may),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick (DialogInterface dialogInterface, int i) {
								
								long idParcial = parcialesList.get(position).getId_parcial();
								appDataBase.parcialDao().eliminarParcial(idParcial);
								
								alertDialog.cancel();
								
								// Deleting position 0 can only happen when it is the sole
								// remaining parcial (delete is offered only on the last one), so
								// the whole view is reset to the empty state instead of removing a
								// single row.
								if (position == 0) {
									// All cached lists are dropped here, so any later code that
									// reads them must reload from the database before indexing
									// into them.
									parcialesList = null;
									categoriasList = null;
									subcategoriasList = null;
									calificacionesList = null;
									
									rvScore.setAdapter(null);
									ibtnClaulate.setVisibility(View.GONE);
									
									tvVacio.setVisibility(View.VISIBLE);
									
									
								} else {
									// The backing list and the adapter are shrunk together so that
									// the positions passed to later edit clicks keep matching
									// parcialesList.
									parcialesList.remove(position);
									parcialAdapter.removeItemAtPosition(position);
								}
								
							}
						});
				dialogoEliminar.setNegativeButton(getString(R.string.cancelar_may),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick (DialogInterface dialogInterface, int i) {
								
							}
						});
				dialogoEliminar.create().show();
			}
		});
		
		btnGuardar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View view) {
				
				// A one-element array is used because the anonymous dialog listeners below cannot
				// assign to a plain local; each error dialog sets it to false and its button sets
				// it back to true.
				boolean[] cerrar = {true};
				
				String calificacionTexto = et_calificacion.getText().toString();
				String calificacionRango = Comprobar.calificacionEnRango(requireContext(),
						calificacionTexto);
				
				if (calificacionRango.equals("fueraDeRango")) {
					
					cerrar[0] = false;
					AlertDialog.Builder dialogoRango = new AlertDialog.Builder(requireContext(),
							R.style.CustomAlertDialogError);
					dialogoRango.setCancelable(false);
					dialogoRango.setTitle(getString(R.string.error));
					
					String minimo =
							Calcular.enteroDecimal(MisAjustes.getRangoMinima(requireContext()));
					String maximo =
							Calcular.enteroDecimal(MisAjustes.getRangoMaxima(requireContext()));
					
					dialogoRango.setMessage(getString(R.string.rango_calificacion_p1) + minimo +
							getString(R.string.rango_calificacion_p2) + maximo +
							getString(R.string.rango_calificacion_p3));
					dialogoRango.setPositiveButton(getString(R.string.aceptar).toUpperCase(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick (DialogInterface dialogInterface, int i) {
									cerrar[0] = true;
								}
							});
					dialogoRango.setNeutralButton(getString(R.string.title_settings).toUpperCase(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick (DialogInterface dialogInterface, int i) {
									cerrar[0] = true;
									Intent intent = new Intent(requireContext(), Configuraciones.class);
									startActivity(intent);
								}
							});
					dialogoRango.create().show();
					
				} else if (calificacionRango.equals("desconocido") &&
						!calificacionTexto.equals("")) {
					
					cerrar[0] = false;
					AlertDialog.Builder dialogoNoValida = new AlertDialog.Builder(requireContext(),
							R.style.CustomAlertDialogError);
					dialogoNoValida.setCancelable(false);
					dialogoNoValida.setTitle(getString(R.string.error));
					dialogoNoValida.setMessage(getString(R.string.calificacion_no_valida));
					dialogoNoValida.setPositiveButton(getString(R.string.aceptar).toUpperCase(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick (DialogInterface dialogInterface, int i) {
									cerrar[0] = true;
								}
							});
					dialogoNoValida.create().show();
					
				}
				
				String porcentajeTexto = et_porcentaje.getText().toString();
				
				// Likewise an empty porcentaje is accepted and saved as null; only non-empty text
				// failing the range check is an error.
				if (!Comprobar.porcentajeEnRango(porcentajeTexto) && !porcentajeTexto.equals("")) {
					
					cerrar[0] = false;
					AlertDialog.Builder dialogoPorcentaje =
							new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogError);
					dialogoPorcentaje.setCancelable(false);
					dialogoPorcentaje.setTitle(getString(R.string.error));
					dialogoPorcentaje.setMessage(getString(R.string.porcentaje_no_valido));
					dialogoPorcentaje.setPositiveButton(getString(R.string.aceptar).toUpperCase(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick (DialogInterface dialogInterface, int i) {
									cerrar[0] = true;
								}
							});
					dialogoPorcentaje.create().show();
					
				}
				
				String detallesTexto = et_Detalles.getText().toString();
				
				// The error dialogs are non-blocking, so this check runs right after they are
				// shown, while cerrar is still false; nothing is saved on this click and the edit
				// dialog stays open for the user to correct the input.
				if (cerrar[0]) {
					
					alertDialog.cancel();
					// An empty field is stored as null rather than "", so a cleared calificación,
					// porcentaje or detalle reads back as absent.
					appDataBase.parcialDao().actualizarCalificacion(calificacionTexto.equals("") ? null :
							calificacionTexto, parcialesList.get(position).getId_parcial());
					appDataBase.parcialDao().actualizarPorcentaje(porcentajeTexto.equals("") ? null :
							porcentajeTexto, parcialesList.get(position).getId_parcial());
					appDataBase.parcialDao().actualizarDetalles(detallesTexto.equals("") ? null :
							detallesTexto, parcialesList.get(position).getId_parcial());
					
					long idParcial = parcialesList.get(position).getId_parcial();
					
					// The row is re-read after the three updates so the list and adapter show
					// exactly what was stored, including any nulls written above.
					Parcial parcial = appDataBase.parcialDao().obtenerParcial(idParcial);
					
					String tituloParcial = Palabras.palabraSingularContiene(requireContext()) + " " + parcial.getNumero_parcial();
					ParcialNoEntitiy entitiy = new ParcialNoEntitiy(tituloParcial,
							parcial.getCalificacion(), parcial.getPorcentaje());
					
					// parcialesList is replaced in place so later edits at this position start
					// from the saved values.
					parcialesList.set(position, parcial);
					parcialAdapter.updateItemAtPosition(entitiy, position);
				}
			}
		});
		
		alertDialog.show();
	}
	
	
}
