package com.selletia.cumefa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.selletia.cumefa.na.MisAjustes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The program's start: the launcher on a fresh install, its setup, and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void configuracionInicialAbreLaPantallaPrincipal() {
        ConfiguracionInicial inicio = Robolectric.buildActivity(ConfiguracionInicial.class).setup().get();
        ((EditText) inicio.findViewById(R.id.et_minima)).setText("0");
        ((EditText) inicio.findViewById(R.id.et_maxima)).setText("10");
        ((EditText) inicio.findViewById(R.id.et_aprobatoria)).setText("6");
        inicio.findViewById(R.id.btn_comenzar).performClick();
        ShadowLooper.idleMainLooper();

        Intent siguiente = shadowOf(inicio).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), siguiente.getComponent().getClassName());
        assertTrue(MisAjustes.primerUsoApp(inicio));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, siguiente).setup().get();
        assertNotNull(main.findViewById(R.id.nav_view));
    }
}
