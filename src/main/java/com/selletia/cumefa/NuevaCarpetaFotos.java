/*
 * Reads the folder from the intent, shows its path, and sets up a three-column grid over
 * fotoArrayList. On first creation it starts the camera flow right away. That flow is: check
 * permissions, either request them or go straight to TomarFotos, then append the returned photo
 * paths through the adapter. The screen closes on its own when the camera or the permission
 * request ends while no photo has been taken yet.
 */
package com.selletia.cumefa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selletia.cumefa.entity.Foto;
import com.selletia.cumefa.ui.schedule.adapter.FotoAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Takes photos into a folder of the user's under the app's picture folder. The extra
 * "nombreCarpeta" is "/" + the folder name, the form TomarFotos expects in "carpeta". The camera
 * opens right away; the photos taken are shown until LISTO. Nothing is stored in the database.
 */
public class NuevaCarpetaFotos extends AppCompatActivity {

    Toolbar toolbar;
    TextView tvUbicacion, btn_tomarFotos, btn_listo;
    RecyclerView rv_fotos;

    FotoAdapter fotoAdapter;
    /**
     * Owned by this screen and shared with FotoAdapter; photos are added only through the adapter
     * so the grid is notified.
     */
    ArrayList<Foto> fotoArrayList = new ArrayList<>();
    /**
     * Begins with "/", e.g. "/Notas"; it is appended to the picture path as it stands and passed
     * on unchanged.
     */
    String nombreCarpeta;

    ActivityResultLauncher<Intent> resultTomarFotos;
    ActivityResultLauncher<String[]> permisoCamara;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpeta_fotos);

        toolbar = findViewById(R.id.toolbar);
        tvUbicacion = findViewById(R.id.tvUbicacion);
        rv_fotos = findViewById(R.id.rv_fotos);
        btn_tomarFotos = findViewById(R.id.btn_tomarFotos);
        btn_listo = findViewById(R.id.btn_listo);

        nombreCarpeta = getIntent().getStringExtra("nombreCarpeta");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // substring(1) drops the leading slash for the title, e.g. "/Notas" shows "Notas"; a
        // missing extra makes this line throw.
        getSupportActionBar().setTitle(nombreCarpeta.substring(1));

        // The path shown is the same base plus folder that TomarFotos receives in "carpeta".
        tvUbicacion.setText(getString(R.string.ubicacion_fotos) + "\n" + RutaFoto.rutaImagen(this) + nombreCarpeta);

        fotoAdapter = new FotoAdapter(fotoArrayList, this);
        rv_fotos.setLayoutManager(new GridLayoutManager(this, 3));
        rv_fotos.setAdapter(fotoAdapter);

        // Registered in onCreate, before tomarFotos can launch either launcher; the result also
        // reaches an instance recreated while the camera was open.
        resultTomarFotos = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<String> fotitos = (ArrayList<String>) result.getData().getSerializableExtra("fotitos");
                    if (fotitos != null) {
                        for (int i = 0; i < fotitos.size(); i++) {
                            // Inserting at the current size appends, and the size grows by one
                            // each iteration, so the photos keep their returned order; each Foto
                            // gets null as its first argument.
                            fotoAdapter.addItemAtPosition(new Foto(null, fotitos.get(i)), fotoArrayList.size());
                        }
                    }
                }
                // Leaving the camera without any photo closes the screen.
                if (fotoArrayList.isEmpty()) {
                    finish();
                }
            }
        });

        permisoCamara = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                // Any single denied permission counts as refusal; the screen closes only if
                // nothing was taken, so photos from earlier sessions stay visible.
                if (result.containsValue(false)) {
                    Toast.makeText(NuevaCarpetaFotos.this, getString(R.string.ag_permiso_camara), Toast.LENGTH_SHORT).show();
                    if (fotoArrayList.isEmpty()) {
                        finish();
                    }
                } else {
                    // Called only when every requested permission was granted.
                    abrirCamara();
                }
            }
        });

        btn_tomarFotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tomarFotos();
            }
        });

        btn_listo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only on first creation, so rotating the screen doesn't reopen the camera.
        if (savedInstanceState == null) {
            tomarFotos();
        }
    }

    private void tomarFotos() {
        // Skips the permission dialog when the camera permissions are already held.
        if (TomarFotos.permisosConcedidos(this)) {
            abrirCamara();
        } else {
            permisoCamara.launch(TomarFotos.permisosNecesarios());
        }
    }

    private void abrirCamara() {
        Intent intent = new Intent(NuevaCarpetaFotos.this, TomarFotos.class);
        // TomarFotos takes the folder in the same "/name" form this screen received.
        intent.putExtra("carpeta", nombreCarpeta);
        resultTomarFotos.launch(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
