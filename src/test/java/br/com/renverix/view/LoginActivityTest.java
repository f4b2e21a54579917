/*
 * Exercises LoginActivity's paths: a first login checked by the web service, a later login checked
 * against the representative saved on the device, and the stay-connected flag that skips the form
 * until logout from MainActivity. digitar fills the form and presses the button. Tests that reach
 * the server wait with ServidorDeTeste.Aguardar because the call runs on a background thread,
 * while the offline path starts MainActivity before the click returns.
 */
package br.com.renverix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.renverix.R;
import br.com.renverix.ServidorDeTeste;
import br.com.renverix.model.Representante;
import br.com.renverix.model.controller.RepresentanteController;
import br.com.renverix.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webservice.ServidorForcaDeVendas;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ServidorForcaDeVendas servidor;

    @After
    public void pararServidor() {
        // Stops any server a test left running. Tests that never start one leave the field null.
        if (servidor != null) {
            servidor.Parar();
        }
    }

    /**
     * The e-mail field gets the user name plus a fixed domain, which the logout test expects to
     * see again.
     */
    private static LoginActivity digitar(LoginActivity login, String usuario, String senha, boolean conectado) {
        ((EditText) login.findViewById(R.id.LoginUsuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.LoginSenha)).setText(senha);
        ((EditText) login.findViewById(R.id.LoginEmail)).setText(usuario + "@example.com");
        ((CheckBox) login.findViewById(R.id.LoginContinuarConectado)).setChecked(conectado);
        // Robolectric's Activity.getCurrentFocus answers only what the test set, unlike the window's.
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.LoginSenha));
        login.findViewById(R.id.button1).performClick();
        // Returns the same activity so setupActivity and the click can be chained.
        return login;
    }

    /**
     * Gives the offline login a saved representative and password to check against.
     */
    private static void salvarRepresentante() throws Exception {
        Representante r = new Representante();
        r.setID(15);
        r.setNome("João");
        r.setUsuario("joao");
        r.setSenha("1234");
        r.setEmail("joao@example.com");
        new RepresentanteController(RuntimeEnvironment.getApplication()).Persistir(r);
    }

    @Test
    public void primeiroLoginPerguntaAoServidorESalvaORepresentante() throws Exception {
        servidor = ServidorDeTeste.Iniciar();
        LoginActivity login = digitar(Robolectric.setupActivity(LoginActivity.class), "joao", "1234", false);
        // Peeks rather than gets, so the intent is still there for the assertions below.
        ServidorDeTeste.Aguardar(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A first login opens position 6 and asks MainActivity to sync data.
        assertEquals(6, main.getIntExtra("Posicao", 0));
        assertTrue(main.getBooleanExtra("SincronizarDados", false));
        Representante salvo = new RepresentanteController(login).BuscarPorUsuario("joao");
        assertEquals(15, salvo.getID());
        assertEquals(1, salvo.getUnidadeEmpresaID());
        assertEquals("15", Util.SessaoAtiva(login).getString("representanteID", ""));
        assertEquals(7, Util.UsuarioLogado(login));
    }

    @Test
    public void servidorRecusaSenhaErradaENadaESalvo() throws Exception {
        servidor = ServidorDeTeste.Iniciar();
        LoginActivity login = digitar(Robolectric.setupActivity(LoginActivity.class), "joao", "errada", false);
        // Waits for any toast. login_invalido, rather than login_erro, shows the server answered
        // and refused.
        ServidorDeTeste.Aguardar(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(login.getString(R.string.login_invalido), ShadowToast.getTextOfLatestToast());
        // A refused first login stores no representative.
        assertEquals(0, new RepresentanteController(login).TotalRegistros());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void primeiroLoginSemServidorMostraErro() throws Exception {
        // No server is started, so the request fails and the error toast differs from the
        // wrong-password one.
        LoginActivity login = digitar(Robolectric.setupActivity(LoginActivity.class), "joao", "1234", false);
        ServidorDeTeste.Aguardar(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(login.getString(R.string.login_erro), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginPosteriorSemServidorUsaASenhaSalva() throws Exception {
        salvarRepresentante();
        // No wait is needed: with a saved representative the check is local, and MainActivity is
        // started before performClick returns.
        LoginActivity login = digitar(Robolectric.setupActivity(LoginActivity.class), "joao", "1234", false);

        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A later login opens position 5 with the Titulos report instead of position 6 with a
        // sync.
        assertEquals(5, main.getIntExtra("Posicao", 0));
        assertEquals("Titulos", main.getStringExtra("Relatorio"));
        assertEquals("15", Util.SessaoAtiva(login).getString("representanteID", ""));

        // The same activity, reused, refuses a wrong password against the saved one and starts
        // nothing.
        digitar(login, "joao", "errada", false);
        assertEquals(login.getString(R.string.login_invalido), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void continuarConectadoEntraSozinhoAteOSair() throws Exception {
        servidor = ServidorDeTeste.Iniciar();
        LoginActivity primeiro = digitar(Robolectric.setupActivity(LoginActivity.class), "joao", "1234", true);
        ServidorDeTeste.Aguardar(() -> shadowOf(primeiro).peekNextStartedActivity() != null);
        // Drains the first login's intent so it is not read as the next activity's.
        shadowOf(primeiro).getNextStartedActivity();
        // Stopped and set to null, so the auto-login below can rely only on stored state, and
        // @After does not stop the server again.
        servidor.Parar();
        servidor = null;

        LoginActivity proximo = Robolectric.setupActivity(LoginActivity.class);
        // A new LoginActivity with no extras goes straight to MainActivity.
        Intent main = shadowOf(proximo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity principal = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(principal).clickMenuItem(R.id.action_sair);
        Intent sair = shadowOf(principal).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), sair.getComponent().getClassName());
        // Logout passes ContinuarConectado back. With it present, the next login screen stays open
        // with the e-mail filled in.
        assertTrue(sair.hasExtra("ContinuarConectado"));

        LoginActivity depoisDeSair = Robolectric.buildActivity(LoginActivity.class, sair).setup().get();
        assertNull(shadowOf(depoisDeSair).getNextStartedActivity());
        assertEquals("joao@example.com", ((EditText) depoisDeSair.findViewById(R.id.LoginEmail)).getText().toString());
    }
}
