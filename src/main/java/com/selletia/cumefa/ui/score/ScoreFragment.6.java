package com.selletia.cumefa.ui.score;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selletia.cumefa.R;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.CategoriaCal;
import com.selletia.cumefa.entity.Subcategoria;
import com.selletia.cumefa.na.AlertaNormal;
import com.selletia.cumefa.na.Palabras;
import com.selletia.cumefa.na.Teclado;

import java.util.ArrayList;
import java.util.List;

public class ScoreFragment extends Fragment {

    AlertDialog alertDialogLoading;
    /**
     * These lists can be null until they are loaded, and crearMultiplesCategorias checks for that
     * before reading them.
     */
    List<Subcategoria> subcategoriasList; // solo guarda temporalmente la lista de subcategorias
    List<CategoriaCal> categoriasList; // solo guarda temporalmente la lista de categorias
    AppDataBase appDataBase;

    // Menu para agrear parcial, categoria y calificacion
    private void menuAgregar() {
        AlertDialog.Builder alerta = new AlertDialog.Builder(requireContext(), R.style.CustomDialog);
        View view = getLayoutInflater().inflate(R.layout.alert_menu_agregar_score, null);
        alerta.setView(view);
        AlertDialog alertDialog = alerta.create();

        // Declarando textos y layouts
        TextView txtParcial = view.findViewById(R.id.txtParcial);
        LinearLayout llParcial = view.findViewById(R.id.llAddParcial);
        LinearLayout llCategoria = view.findViewById(R.id.llAddCategoria);
        LinearLayout llCalificaciones = view.findViewById(R.id.llAddCalificaciones);

        // The partial row label comes from Palabras, so it matches the word chosen for the partial
        // unit.
        txtParcial.setText(Palabras.palabraSingularContiene(requireContext()));

        // Abriendo subdialogos y cerrando dialogo actual
        llParcial.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The menu is cancelled before the next dialog opens, so the two never stack.
                alertDialog.cancel();
                agregarParcial();
            }
        });

        llCategoria.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog.cancel();
                agregarCategoria();
            }
        });

        // A long press opens agregarCategoriaLargo instead of agregarCategoria. Returning true
        // consumes the event, so the normal click does not also fire.
        llCategoria.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                alertDialog.cancel();
                agregarCategoriaLargo();
                return true;
            }
        });

        llCalificaciones.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog.cancel();
                agregarCalificacion();
            }
        });


        //Posicionar el dialog en medio y mas abajo
        Window window = alertDialog.getWindow();
        // getWindow() can return null. In that case the dialog is shown at its default position.
        if (window!=null) {
            // The current window attributes are copied first, so only gravity and verticalMargin
            // change and the rest of the dialog's styling stays.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            lp.gravity = Gravity.BOTTOM;
            // verticalMargin is a fraction of the screen height, so 0.12f lifts the dialog about
            // 12% above the bottom edge, for example about 230 px on a 1920 px tall screen.
            lp.verticalMargin = 0.12f;
            window.setAttributes(lp);
        }

        alertDialog.show();
    }

    private void cargando(){
        AlertDialog.Builder alerta = new AlertDialog.Builder(requireContext());
        View view = getLayoutInflater().inflate(R.layout.alert_circulo_cargando, null);
        alerta.setView(view);
        // The loading dialog cannot be dismissed by the user. It stays until code closes it
        // through alertDialogLoading, which is why it is kept in a field.
        alerta.setCancelable(false);
        // Each call replaces the field, so only the latest loading dialog can be closed through
        // it.
        alertDialogLoading = alerta.create();
        alertDialogLoading.show();
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    private void crearCategoria(final String tipo){
        AlertDialog.Builder alerta = new AlertDialog.Builder(requireContext());
        View view = getLayoutInflater().inflate(R.layout.alert_add_categoria, null);
        TextView tvTitulo, btnGuardar, btnCancelar, btnEliminar;
        EditText et_nombre, et_Detalles, et_porcentaje, et_calificacion;
        LinearLayout llAsignarParCat;

        tvTitulo = view.findViewById(R.id.tv_titulo);
        llAsignarParCat = view.findViewById(R.id.ll_asigParCat);
        et_calificacion = view.findViewById(R.id.et_porcentajeFaltas); // calificacion de categorias
        et_porcentaje = view.findViewById(R.id.et_porcentaje); // porcentaje de categorias
        et_nombre = view.findViewById(R.id.et_nombre); // nombre categoria
        et_Detalles = view.findViewById(R.id.et_Apellidos); // detalles de la categoria

        btnEliminar = view.findViewById(R.id.btn_eliminar); // boton para eliminar la categoria
        btnCancelar = view.findViewById(R.id.btn_cancelar); // boton para cancelar
        btnGuardar = view.findViewById(R.id.btn_guardar);

        tvTitulo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorCategoria));
        // Only the title changes with tipo. Whether a category or a subcategory is saved is left
        // to continuacionCreacionCategoria, which receives tipo.
        if(!tipo.contains("sub")){
            tvTitulo.setText(getString(R.string.add_categoria));
        }else{
            tvTitulo.setText(getString(R.string.add_subcategoria));
        }
        // The delete button and the partial-assignment section are hidden, because this form only
        // creates new entries.
        btnEliminar.setVisibility(View.GONE);
        llAsignarParCat.setVisibility(View.GONE);


        alerta.setView(view);
        final AlertDialog alertDialog = alerta.create();

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        btnGuardar.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                String nombre = et_nombre.getText().toString();
                // An empty name is rejected before the '/' check and before any other field is
                // read.
                if(nombre.equals("")){
                    AlertaNormal.alertaError(getString(R.string.error), getString(R.string.sin_nombre), requireContext());
                }else{
                    if(nombre.contains("/")){ // evita que el usuario meta un simbolo '/'
                        AlertaNormal.alertaError(getString(R.string.error), getString(R.string.simbolo_no_valido), requireContext());
                    }else{
                        String calificacion = et_calificacion.getText().toString();
                        String porcentaje = et_porcentaje.getText().toString();
                        String detalles = et_Detalles.getText().toString();
                        // The form closes only when continuacionCreacionCategoria returns true. On
                        // false it stays open with the entered values kept.
                        if (continuacionCreacionCategoria(tipo, nombre,calificacion,porcentaje, detalles)) {
                            //finalizando con el dialog
                            alertDialog.cancel();
                        }
                    }
                }
            }
        });

        alertDialog.show();
        // The keyboard is requested for the name field with a 150 delay, after show() has put the
        // dialog on screen.
        Teclado.mostrar(requireContext(), et_nombre, 150);
    }

    // metodo donde se despliegan las categorias comunes
    @SuppressLint("SetTextI18n")
    private void crearMultiplesCategorias(final String tipo) {
        final AlertDialog.Builder alerta = new AlertDialog.Builder(requireContext());
        View view = getLayoutInflater().inflate(R.layout.alert_agregar_multiple_categorias, null);

        // The dialog cannot be dismissed by tapping outside or by the back key. It closes through
        // its buttons or once every row has been added.
        alerta.setCancelable(false);
        TextView tv_comunes, tv_nombre1, tv_nombre2, tv_nombre3, tv_nombre4, tv_nombre5, tv_masUsadas, tv_nombre6, tv_nombre7, tv_nombre8, tv_nombre9, tv_nombre10;
        EditText et_porcentaje1, et_porcentaje2, et_porcentaje3, et_porcentaje4, et_porcentaje5, et_porcentaje6, et_porcentaje7, et_porcentaje8, et_porcentaje9, et_porcentaje10;
        Button btn_agregar1, btn_agregar2, btn_agregar3, btn_agregar4, btn_agregar5, btn_agregar6, btn_agregar7, btn_agregar8, btn_agregar9, btn_agregar10;
        LinearLayout ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4, ll_categoriaComun5,
                ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8, ll_categoriaComun9, ll_categoriaComun10;


        tv_comunes = view.findViewById(R.id.tv_comunes);
        tv_nombre1 = view.findViewById(R.id.tv_nombre1); // varios nombres de materias nuevas y comunes que se pondran a la lista
        tv_nombre2 = view.findViewById(R.id.tv_nombre2);
        tv_nombre3 = view.findViewById(R.id.tv_nombre3);
        tv_nombre4 = view.findViewById(R.id.tv_nombre4);
        tv_nombre5 = view.findViewById(R.id.tv_nombre5);

        tv_masUsadas = view.findViewById(R.id.tv_masUsadas);
        tv_nombre6 = view.findViewById(R.id.tv_nombre6);
        tv_nombre7 = view.findViewById(R.id.tv_nombre7);
        tv_nombre8 = view.findViewById(R.id.tv_nombre8);
        tv_nombre9 = view.findViewById(R.id.tv_nombre9);
        tv_nombre10 = view.findViewById(R.id.tv_nombre10);

        et_porcentaje1 = view.findViewById(R.id.et_porcentaje1); // varios EditText de porcentaje para las nuevas materias comunes
        et_porcentaje2 = view.findViewById(R.id.et_porcentaje2);
        et_porcentaje3 = view.findViewById(R.id.et_porcentaje3);
        et_porcentaje4 = view.findViewById(R.id.et_porcentaje4);
        et_porcentaje5 = view.findViewById(R.id.et_porcentaje5);
        et_porcentaje6 = view.findViewById(R.id.et_porcentaje6);
        et_porcentaje7 = view.findViewById(R.id.et_porcentaje7);
        et_porcentaje8 = view.findViewById(R.id.et_porcentaje8);
        et_porcentaje9 = view.findViewById(R.id.et_porcentaje9);
        et_porcentaje10 = view.findViewById(R.id.et_porcentaje10);

        btn_agregar1 = view.findViewById(R.id.btn_agregar1); // varios botones que mostrara el usuario para agregar
        btn_agregar2 = view.findViewById(R.id.btn_agregar2);
        btn_agregar3 = view.findViewById(R.id.btn_agregar3);
        btn_agregar4 = view.findViewById(R.id.btn_agregar4);
        btn_agregar5 = view.findViewById(R.id.btn_agregar5);
        btn_agregar6 = view.findViewById(R.id.btn_agregar6);
        btn_agregar7 = view.findViewById(R.id.btn_agregar7);
        btn_agregar8 = view.findViewById(R.id.btn_agregar8);
        btn_agregar9 = view.findViewById(R.id.btn_agregar9);
        btn_agregar10 = view.findViewById(R.id.btn_agregar10);

        ll_categoriaComun1 = view.findViewById(R.id.ll_categoriaComun1); // varios linear layout que contendran botones
        ll_categoriaComun2 = view.findViewById(R.id.ll_categoriaComun2);
        ll_categoriaComun3 = view.findViewById(R.id.ll_categoriaComun3);
        ll_categoriaComun4 = view.findViewById(R.id.ll_categoriaComun4);
        ll_categoriaComun5 = view.findViewById(R.id.ll_categoriaComun5);
        ll_categoriaComun6 = view.findViewById(R.id.ll_categoriaComun6); // varios linear layout que contendran botones
        ll_categoriaComun7 = view.findViewById(R.id.ll_categoriaComun7);
        ll_categoriaComun8 = view.findViewById(R.id.ll_categoriaComun8);
        ll_categoriaComun9 = view.findViewById(R.id.ll_categoriaComun9);
        ll_categoriaComun10 = view.findViewById(R.id.ll_categoriaComun10);


        // AlertDialog buttons dismiss the dialog before this runs. The single-category form then
        // opens with the same tipo, so it creates a category or a subcategory to match.
        alerta.setNeutralButton(getString(R.string.crear_otra_c), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                crearCategoria(tipo);
            }
        });
        // The empty listener is enough, because the button's default dismissal is what closes the
        // dialog.
        alerta.setPositiveButton(getString(R.string.cerrar_may), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // This must run before appDataBase is used on the next lines, which read the most-used
        // names for the chosen tipo.
        iniciarBaseDeDatos(); // MANDAR A DECLARAR LA BASE DE DATOS

        // hago un array con todos los nombres que ya mando hacer
        String[] nombres = new String[]{tv_nombre1.getText().toString(), tv_nombre2.getText().toString(),
                tv_nombre3.getText().toString(), tv_nombre4.getText().toString(), tv_nombre5.getText().toString()}; // Nombres comunes
        List<String> masUsados;
        // Any tipo containing "sub" reads subcategory names; every other value reads category
        // names. The same check picks the list at the later hiding step.
        if(tipo.contains("sub")){
            masUsados = appDataBase.subcategoriaDao().listaDeSubcategoriasComunes(); // Nombres mas usados
        }else{
            masUsados = appDataBase.categoriaCalDao().listaDeCategoriasComunes(); // Nombres mas usados
        }

        // dependiendo de los usados y los comunes, crea y muestra los nuevos nombres mas usados y que antes no estaban
        if(masUsados.size()!=0){
            // Drop from the most-used names any name that already appears among the five common
            // ones, so rows 6 to 10 never repeat a name shown in rows 1 to 5.
            for (int i=0; i<=4; i++){
                for(int e=0; e<=masUsados.size()-1; e++){
                    if(nombres[i].equals(masUsados.get(e))){
                        masUsados.remove(e);
                    }
                }
            }
            // Each most-used row is filled only when the list has that many names left, so at most
            // five are shown and extra names are ignored. Rows without a name keep the visibility
            // given in the layout.
            if(masUsados.size()>=1){
                tv_nombre6.setText(masUsados.get(0));
                ll_categoriaComun6.setVisibility(View.VISIBLE);
                tv_masUsadas.setVisibility(View.VISIBLE);
                if(masUsados.size()>=2){
                    tv_nombre7.setText(masUsados.get(1));
                    ll_categoriaComun7.setVisibility(View.VISIBLE);
                    if(masUsados.size()>=3){
                        tv_nombre8.setText(masUsados.get(2));
                        ll_categoriaComun8.setVisibility(View.VISIBLE);
                        if(masUsados.size()>=4){
                            tv_nombre9.setText(masUsados.get(3));
                            ll_categoriaComun9.setVisibility(View.VISIBLE);
                            if(masUsados.size()>=5){
                                tv_nombre10.setText(masUsados.get(4));
                                ll_categoriaComun10.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }

        // Al abrir el dialogo, antes de mostrar, checa si alguna categoria ya fue creada para ocultarla
        List<String> estasSubcategorias = new ArrayList<>(); // Solo es para el proximo bucle
        // The existing names come from categoriasList only when tipo does not contain "sub" and
        // that list is set. Every other case reads subcategoriasList. If the list read is null,
        // estasSubcategorias stays empty and nothing is hidden.
        if (categoriasList!=null && !tipo.contains("sub")) { // si no es null y no es una subcategoria
            for (int i = 0; i<categoriasList.size(); i++){
                estasSubcategorias.add(categoriasList.get(i).getNombre());
            }
        }else{ // si no es categoria, entonces usa la lista de subcategorias
            if(subcategoriasList!=null) { // en caso de que subcategoria list ya exista
                for (int i = 0; i < subcategoriasList.size(); i++) {
                    estasSubcategorias.add(subcategoriasList.get(i).getNombre());
                }
            }
        }
        // Rows 1 to 5 are matched by position in nombres, so the order of that array must follow
        // tv_nombre1 to tv_nombre5.
        ocultarSiExiste(nombres, 0, estasSubcategorias, ll_categoriaComun1); // oculta si la categoria ya existe
        ocultarSiExiste(nombres, 1, estasSubcategorias, ll_categoriaComun2); // oculta si la categoria ya existe
        ocultarSiExiste(nombres, 2, estasSubcategorias, ll_categoriaComun3); // oculta si la categoria ya existe
        ocultarSiExiste(nombres, 3, estasSubcategorias, ll_categoriaComun4); // oculta si la categoria ya existe
        ocultarSiExiste(nombres, 4, estasSubcategorias, ll_categoriaComun5); // oculta si la categoria ya existe

        // The nested size checks keep masUsados.get(index) inside the list. With three names left,
        // only rows 6, 7 and 8 are checked against the existing names.
        if(masUsados.size()>=1){ // # 6
            ocultarSiExisteMasUsados(masUsados, 0, estasSubcategorias, ll_categoriaComun6); // oculta si la categoria ya existe
            if(masUsados.size()>=2) { // # 7
                ocultarSiExisteMasUsados(masUsados, 1, estasSubcategorias, ll_categoriaComun7); // oculta si la categoria ya existe
                if(masUsados.size()>=3) { // # 8
                    ocultarSiExisteMasUsados(masUsados, 2, estasSubcategorias, ll_categoriaComun8); // oculta si la categoria ya existe
                    if(masUsados.size()>=4) { // # 9
                        ocultarSiExisteMasUsados(masUsados, 3, estasSubcategorias, ll_categoriaComun9); // oculta si la categoria ya existe
                        if(masUsados.size()>=5) { // # 10
                            ocultarSiExisteMasUsados(masUsados, 4, estasSubcategorias, ll_categoriaComun10); // oculta si la categoria ya existe
                        }
                    }
                }
            }
        }


        // Si todos estan ocultos, entonces oculta el header Comunes y Mas Usados
        if(ll_categoriaComun1.getVisibility()==View.GONE && ll_categoriaComun2.getVisibility()==View.GONE &&
                ll_categoriaComun3.getVisibility()==View.GONE && ll_categoriaComun4.getVisibility()==View.GONE &&
                ll_categoriaComun5.getVisibility()==View.GONE){
                tv_comunes.setVisibility(View.GONE);
        }
        if(ll_categoriaComun6.getVisibility()==View.GONE && ll_categoriaComun7.getVisibility()==View.GONE &&
                ll_categoriaComun8.getVisibility()==View.GONE && ll_categoriaComun9.getVisibility()==View.GONE &&
                ll_categoriaComun10.getVisibility()==View.GONE){
                    tv_masUsadas.setVisibility(View.GONE);
        }


        // metodo que ayuda a mostrar textos largos sin problemas
        mostrarTextoCompleto(tv_nombre1);
        // Every row gets this listener, including rows that stay hidden.
        mostrarTextoCompleto(tv_nombre2);
        mostrarTextoCompleto(tv_nombre3);
        mostrarTextoCompleto(tv_nombre4);
        mostrarTextoCompleto(tv_nombre5);

        mostrarTextoCompleto(tv_nombre6);
        mostrarTextoCompleto(tv_nombre7);
        mostrarTextoCompleto(tv_nombre8);
        mostrarTextoCompleto(tv_nombre9);
        mostrarTextoCompleto(tv_nombre10);


        // asigna el view al alertDialog y lo crea
        alerta.setView(view);
        // The dialog is created before the buttons are wired, so each row's listener can hold it
        // and close it once both groups are empty.
        final AlertDialog alertDialog = alerta.create();

        // cada vez que el usuario le de a alguno de los botones, entonces crea la categoria
        botonAgregar(btn_agregar1, tipo, tv_nombre1, et_porcentaje1, ll_categoriaComun1,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        botonAgregar(btn_agregar2, tipo, tv_nombre2, et_porcentaje2, ll_categoriaComun2,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        botonAgregar(btn_agregar3, tipo, tv_nombre3, et_porcentaje3, ll_categoriaComun3,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        botonAgregar(btn_agregar4, tipo, tv_nombre4, et_porcentaje4, ll_categoriaComun4,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        botonAgregar(btn_agregar5, tipo, tv_nombre5, et_porcentaje5, ll_categoriaComun5,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        // 6
        botonAgregar(btn_agregar6, tipo, tv_nombre6, et_porcentaje6, ll_categoriaComun6,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        // 7
        botonAgregar(btn_agregar7, tipo, tv_nombre7, et_porcentaje7, ll_categoriaComun7,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        // 8
        botonAgregar(btn_agregar8, tipo, tv_nombre8, et_porcentaje8, ll_categoriaComun8,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        // 9
        botonAgregar(btn_agregar9, tipo, tv_nombre9, et_porcentaje9, ll_categoriaComun9,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);

        // 10
        botonAgregar(btn_agregar10, tipo, tv_nombre10, et_porcentaje10, ll_categoriaComun10,
                ll_categoriaComun1, ll_categoriaComun2, ll_categoriaComun3, ll_categoriaComun4,
                ll_categoriaComun5, ll_categoriaComun6, ll_categoriaComun7, ll_categoriaComun8,
                ll_categoriaComun9, ll_categoriaComun10, tv_comunes, tv_masUsadas,
                alertDialog);


        alertDialog.show();
    }


    // oculta las categorias recomendadas que ya existen
    // 1
    private void ocultarSiExiste(String[] categoriasRecomendadas, int numeroAVerificar, List<String> estasSubcategorias, LinearLayout ll_categoriaComun) {
        // With an empty list of existing names nothing is hidden. The loop stops at the first
        // exact, case-sensitive match.
        for(int i=0; i <estasSubcategorias.size(); i++){
            String esto = categoriasRecomendadas[numeroAVerificar]; // esto es una categoria recomendada, ejemplo (Examen)
            String estoLista = estasSubcategorias.get(i); // esto es un nombre de categoria, ejemplo (Examen)
            if(esto.equals(estoLista)){ // verifica si las categorias recomendadas ya fueron creadas
                ll_categoriaComun.setVisibility(View.GONE); // oculta el boton donde esta la categoria
                break;
            }
        }
    }
    // 2
    private void ocultarSiExisteMasUsados(List<String> masUsados, int numeroAVerificar, List<String> estasSubcategorias, LinearLayout ll_categoriaComun) {
        // Same rule as ocultarSiExiste, but the recommended name is read from the most-used list.
        // The caller must keep numeroAVerificar below masUsados.size().
        for(int i=0; i <estasSubcategorias.size(); i++){
            String esto = masUsados.get(numeroAVerificar); // esto es una categoria recomendada, ejemplo (Bitacora)
            String estoLista = estasSubcategorias.get(i); // esto es un nombre de categoria, ejemplo (Examen)
            if(esto.equals(estoLista)){ // verifica si las categorias recomendadas ya fueron creadas
                ll_categoriaComun.setVisibility(View.GONE); // oculta el boton donde esta la categoria
                break;
            }
        }
    }

    // metodo que agrega un boton
    @SuppressLint("SetTextI18n")
    private void botonAgregar(Button boton_agregar, final String tipo, final TextView tv_nombre, final EditText et_porcentaje,
                              final LinearLayout ll_categoria, final LinearLayout ll_categoriaComun1, final LinearLayout ll_categoriaComun2,
                              final LinearLayout ll_categoriaComun3, final LinearLayout ll_categoriaComun4, final LinearLayout ll_categoriaComun5,
                              final LinearLayout ll_categoriaComun6, final LinearLayout ll_categoriaComun7, final LinearLayout ll_categoriaComun8,
                              final LinearLayout ll_categoriaComun9, final LinearLayout ll_categoriaComun10, final TextView tv_comunes, final TextView tv_masUsadas,
                              final AlertDialog alertDialog){
        boton_agregar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String nombre = tv_nombre.getText().toString();
                String porcentaje = et_porcentaje.getText().toString();
                // Quick-add rows have no grade or detail fields, so empty strings are passed for
                // calificacion and detalles. Only the name and the percentage come from the row.
                if(continuacionCreacionCategoria(tipo, nombre, "", porcentaje, "")){
                    // The row is hidden only after continuacionCreacionCategoria reports success.
                    // On failure it stays visible so the user can correct the percentage and try
                    // again.
                    ll_categoria.setVisibility(View.GONE);

                    // masCerrar counts how many of the two groups, common and most-used, have
                    // every row hidden. It reaches 2 only when nothing is left to add, and only
                    // then does the dialog close itself.
                    int masCerrar = 0; // verificador de todo tipo de categorias ocultadas
                    if(ll_categoriaComun1.getVisibility()==View.GONE && ll_categoriaComun2.getVisibility()==View.GONE &&
                            ll_categoriaComun3.getVisibility()==View.GONE && ll_categoriaComun4.getVisibility()==View.GONE &&
                            ll_categoriaComun5.getVisibility()==View.GONE){
                            // A group's header is hidden as soon as its five rows are gone, even
                            // while the other group still has rows.
                            tv_comunes.setVisibility(View.GONE);
                            masCerrar++;
                    }
                    if(ll_categoriaComun6.getVisibility()==View.GONE && ll_categoriaComun7.getVisibility()==View.GONE &&
                            ll_categoriaComun8.getVisibility()==View.GONE && ll_categoriaComun9.getVisibility()==View.GONE &&
                            ll_categoriaComun10.getVisibility()==View.GONE){
                        masCerrar++;
                        tv_masUsadas.setVisibility(View.GONE);
                    }
                    if(masCerrar==2){
                        alertDialog.cancel();
                    }

                }
            }
        });
    }

    /**
     * Tapping a name shows its full text in a short toast, for names too long to fit in their row.
     */
    private void mostrarTextoCompleto(final TextView textView){
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(requireContext(), textView.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
