/*
 * Boots the app in Robolectric against local servers and prints its first screen to standard
 * output. It starts the web service through ServidorDeTeste and a catalog server on port 8080 that
 * serves stubs/cartela. It then resolves the launcher intent from the package manager, runs that
 * activity up to visible, and walks the decor view. The finally block stops both servers even when
 * the launch or an assertion fails.
 */
package br.com.renverix;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import webservice.ServidorCatalogo;
import webservice.ServidorForcaDeVendas;

/**
 * The host's part of a start: with the stand-ins of the web service and the catalog running, launches the manifest's
 * launcher activity as Android would and prints what its screen shows. Run by the README's start
 * command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

    @Test
    public void iniciar() throws Exception {
        ServidorForcaDeVendas servidor = ServidorDeTeste.Iniciar();
        ServidorCatalogo catalogo = new ServidorCatalogo(8080, Paths.get("stubs/cartela"));
        catalogo.Iniciar();
        try {
            Intent inicio = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertNotNull("no launcher activity", inicio);
            // The class is loaded by name. asSubclass throws ClassCastException if the launcher
            // component is not an Activity.
            Class<? extends Activity> classe = Class.forName(inicio.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs the lifecycle from create through resume, and visible() shows the
            // window whose decor view is walked below.
            Activity tela = Robolectric.buildActivity(classe, inicio).setup().visible().get();
            System.out.println("== " + tela.getTitle() + " (" + classe.getSimpleName() + ")");
            Mostrar(tela.getWindow().getDecorView());
        } finally {
            catalogo.Parar();
            servidor.Parar();
        }
    }

    /**
     * Depth-first walk. An invisible or gone view hides its whole subtree. Text views, including
     * CheckBox (a TextView subclass), print a line. Groups recurse into their children, and other
     * views print nothing.
     */
    private static void Mostrar(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView texto = (TextView) view;
            String marca = view instanceof CheckBox ? (((CheckBox) view).isChecked() ? "[x] " : "[ ] ") : "";
            // An empty field prints its hint in angle brackets. A null hint prints as <null>,
            // because string concatenation renders null that way.
            System.out.println(marca + (texto.getText().length() > 0 ? texto.getText() : "<" + texto.getHint() + ">"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Mostrar(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
