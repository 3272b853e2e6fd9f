/*
 * Lists the saved web sites from a Room database in a RecyclerView and lets the user edit or
 * delete each one through a dialog. onCreate opens the database, loads the rows into
 * listaSitiosWeb and hands that same list object to the adapter. The dialog handlers index into
 * that list by the position taken at click time and then tell the adapter what changed. Deleting
 * the last site sets a setting and closes the activity.
 */
package com.selletia.cumefa;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.adapter.SitioWebAdapter;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.SitioWeb;
import com.selletia.cumefa.na.MisAjustes;

import java.util.ArrayList;
import java.util.List;

public class MisSitiosWeb extends AppCompatActivity {
    RecyclerView rvSitiosWeb;
    ArrayList<SitioWeb> listaSitiosWeb;
    SitioWebAdapter sitioWebAdapter;
    Toolbar toolbar;
    AppDataBase appDataBase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_sitios_web);
        toolbar = findViewById(R.id.toolbar);
        rvSitiosWeb = findViewById(R.id.rvSitiosWeb);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before cargarSitios, which reads through appDataBase and would hit a null field
        // otherwise.
        inicializarBaseDeDatos();
        cargarSitios();

        rvSitiosWeb.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Counts as "at the start" only when the list cannot scroll further up and the
                // scroll state is idle (0); e.g. stopping halfway down gives true for
                // canScrollVertically(-1), so inicio is false and the toolbar is marked selected.
                boolean inicio = !recyclerView.canScrollVertically(-1) && newState == 0;
                toolbar.setSelected(!inicio);
            }
        });
    }

    private void inicializarBaseDeDatos() {
        // allowMainThreadQueries lets the DAO calls here and in the dialog handlers run
        // synchronously on the UI thread.
        appDataBase = Room.databaseBuilder(this,
                AppDataBase.class, Constant.DB_NAME).
                allowMainThreadQueries().
                build();
    }

    private void cargarSitios() {
        // A new list is built on each call and filled from the query result.
        listaSitiosWeb = new ArrayList<>();
        List<SitioWeb> sitios = appDataBase.sitioWebDao().cargarSitiosWeb();
        listaSitiosWeb.addAll(sitios);
        sitioWebAdapter = new SitioWebAdapter(listaSitiosWeb, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSitiosWeb.setAdapter(sitioWebAdapter);
        rvSitiosWeb.setLayoutManager(layoutManager);

        // The click listener is attached after the adapter has been created.
        sitioWebAdapter.setOnItemClickListener(editarSitio);
    }

    private final View.OnClickListener editarSitio = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The cast expects the clicked view's tag to hold its ViewHolder and fails otherwise.
            final RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
            // Read once when the dialog opens, so all three button handlers act on this same row.
            final int position = viewHolder.getAdapterPosition();
            AlertDialog.Builder builder = new AlertDialog.Builder(MisSitiosWeb.this,
                    R.style.CustomAlertDialogAgendado);
            // Not cancelable, so the dialog closes only through one of its buttons.
            builder.setCancelable(false);
            final String antiguoNombre = listaSitiosWeb.get(position).getNombre();
            final String antiguoUrl = listaSitiosWeb.get(position).getUrl();
            builder.setTitle(getString(R.string.editar) + " " + antiguoNombre);
            View viewInflater = getLayoutInflater().inflate(R.layout.alert_agregar_sitio_webx, null);
            builder.setView(viewInflater);
            EditText et_nombre = viewInflater.findViewById(R.id.et_nombre);
            final EditText et_url = viewInflater.findViewById(R.id.et_url);
            et_nombre.setText(antiguoNombre);
            et_url.setText(antiguoUrl);
            builder.setPositiveButton(getString(R.string.guardar_may), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String nuevoNombre = et_nombre.getText().toString();
                            String nuevaUrl = et_url.getText().toString();
                            // Both fields must be non-empty and the URL longer than 4 characters;
                            // e.g. "a.co" (length 4) is rejected, and the dialog closes without
                            // saving.
                            if (!nuevoNombre.equals("") && !nuevaUrl.equals("") && nuevaUrl.length() > 4) {
                                long id = listaSitiosWeb.get(position).getId_sitio_web();
                                appDataBase.sitioWebDao().actualizarNombre(id, nuevoNombre);
                                appDataBase.sitioWebDao().actualizarUrl(id, nuevaUrl);
                                // The row is read back after both updates, so the adapter receives
                                // the values as stored.
                                SitioWeb nuevaSitioWeb = appDataBase.sitioWebDao().obtenerSitioWeb(id);
                                sitioWebAdapter.updateItemAtPosition(nuevaSitioWeb, position);
                            }
                        }
                    }
            );
            builder.setNegativeButton(getString(R.string.cancelar_may), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNeutralButton(getString(R.string.eliminar_may), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The row is deleted from the database first, then its entry is removed from
                    // the adapter at the captured position.
                    long id = listaSitiosWeb.get(position).getId_sitio_web();
                    appDataBase.sitioWebDao().eliminarSitio(id);
                    sitioWebAdapter.removeItemAtPosition(position);
                    // When no sites remain, the setting is set to true and the activity closes.
                    if (listaSitiosWeb.size() == 0) {
                        MisAjustes.setPrimerUsoNavegador(true, MisSitiosWeb.this);
                        finish();
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // getButton only returns the buttons once the dialog has been shown, so the colours
            // are applied after show().
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).
                    setTextColor(ContextCompat.getColor(MisSitiosWeb.this, R.color.colorAccent));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).
                    setTextColor(ContextCompat.getColor(MisSitiosWeb.this, R.color.colorAccent));
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).
                    setTextColor(ContextCompat.getColor(MisSitiosWeb.this, R.color.rojoEliminar));
        }
    };
}
