/*
 * Robolectric tests of MainActivity. Each test first stores representative 15 with a chosen
 * last-sync date and writes its user and id into the session preferences. It then opens the
 * activity at a "Posicao" extra and checks three things: which fragment fills frame_container,
 * what the side-menu header shows, and which activity, if any, is started next. The stored
 * last-sync date decides whether opening position 0 sends the user to the daily sync.
 */
package br.com.renverix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import br.com.renverix.R;
import br.com.renverix.model.Representante;
import br.com.renverix.model.controller.RepresentanteController;
import br.com.renverix.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Persists representative 15 and records it as the logged-in session. The session id "15" must
     * match the persisted ID, because the header fields checked later are read from that record.
     * commit writes the preferences synchronously, so they are stored before abrir builds the
     * activity.
     */
    private void entrar(String ultimaSincronia) throws Exception {
        Representante r = new Representante();
        r.setID(15);
        r.setNome("João da Silva");
        r.setUsuario("joao");
        r.setSenha("1234");
        r.setUltimaSincronia(ultimaSincronia);
        new RepresentanteController(context).Persistir(r);
        Util.SessaoAtiva(context).edit().putString("usuario", "joao").putString("representanteID", "15").commit();
    }

    /**
     * setup runs the activity through its start-up lifecycle, so the fragment for the requested
     * position is already attached when this returns.
     */
    private static MainActivity abrir(int posicao) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Posicao", posicao);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void menuLateralAbreASecaoEscolhida() throws Exception {
        // Today's date as the last sync means no sync redirect is expected, which the assertNull
        // at the end of the test confirms.
        entrar(Util.DataAtual());
        MainActivity main = abrir(4);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof PessoalFragment);
        assertEquals("João da Silva", ((TextView) main.findViewById(R.id.RepresentanteNome)).getText().toString());
        assertEquals("joao", ((TextView) main.findViewById(R.id.RepresentanteUsuario)).getText().toString());

        ListView menu = (ListView) main.findViewById(R.id.list_slidermenu);
        // Fires the list's item-click listener for row 0 with no view and id 0. The idle then runs
        // the fragment transaction it queued before the container is read.
        menu.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void inicioMandaParaASincroniaDiariaEnquantoNaoSincronizouHoje() throws Exception {
        // A past sync date makes opening position 0 relaunch MainActivity at position 6 with
        // SincronizarDadosBasicos set to true.
        entrar("01/01/2020");
        MainActivity main = abrir(0);
        Intent sincronia = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), sincronia.getComponent().getClassName());
        assertEquals(6, sincronia.getIntExtra("Posicao", 0));
        assertTrue(sincronia.getBooleanExtra("SincronizarDadosBasicos", false));
    }

    @Test
    public void sobreAbrePeloMenu() throws Exception {
        entrar(Util.DataAtual());
        MainActivity main = abrir(0);
        shadowOf(main).clickMenuItem(R.id.action_sobre);
        assertEquals(SobreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
