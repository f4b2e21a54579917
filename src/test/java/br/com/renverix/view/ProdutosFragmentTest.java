/*
 * Tests the product list shown at MainActivity position 3 and the full-screen image activity.
 * produto stores an item, using its reference as the composite code, together with a price of 10,
 * which the list reads. The list is filtered by the reference field when Enter is pressed. Row
 * photos load from files in pyx_mobile/catalogo under external storage, or fall back to semfoto.
 * The enlarged image loads from a ServidorCatalogo serving stubs/cartela on port 8080. Native
 * graphics mode makes Robolectric decode real bitmaps, so their sizes can be compared.
 */
package br.com.renverix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.renverix.R;
import br.com.renverix.ServidorDeTeste;
import br.com.renverix.model.Item;
import br.com.renverix.model.TabelaPreco;
import br.com.renverix.model.controller.ItemController;
import br.com.renverix.model.controller.TabelaPrecoController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import webservice.ServidorCatalogo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProdutosFragmentTest {

    private static void produto(long id, String referencia, String nome, String imagem) throws Exception {
        Item item = new Item();
        item.setID(id);
        item.setReferencia(referencia);
        item.setCodigoComposto(referencia);
        item.setNome(nome);
        item.setImagem(imagem);
        new ItemController(RuntimeEnvironment.getApplication()).Persistir(item);
        TabelaPreco preco = new TabelaPreco();
        preco.setItemId(id);
        preco.setPreco(10);
        new TabelaPrecoController(RuntimeEnvironment.getApplication()).Persistir(preco);
    }

    private static MainActivity abrirProdutos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Posicao", 3);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Builds a fresh row with no recycled view and returns the width of the decoded photo bitmap.
     * The drawable must be a BitmapDrawable, or the cast fails.
     */
    private static int larguraDaFoto(ListView lista, int linha) {
        View view = lista.getAdapter().getView(linha, null, lista);
        return ((BitmapDrawable) ((ImageView) view.findViewById(R.id.ListProdutoFoto)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void listaFiltraPelaReferenciaComEnter() throws Exception {
        produto(1, "8450", "Polo lisa", null);
        produto(2, "9100", "Camiseta gola V", null);
        MainActivity main = abrirProdutos();
        ListView lista = (ListView) main.findViewById(R.id.ClientesListView);
        assertEquals(2, lista.getAdapter().getCount());

        EditText referencia = (EditText) main.findViewById(R.id.LocalizarReferencia);
        // Focus is set explicitly before the Enter key is sent to the field.
        shadowOf(main).setCurrentFocus(referencia);
        referencia.setText("9100");
        // A single ACTION_DOWN Enter runs the search. The list is then looked up again before its
        // adapter is read.
        referencia.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        lista = (ListView) main.findViewById(R.id.ClientesListView);
        assertEquals(1, lista.getAdapter().getCount());
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("Camiseta gola V", ((TextView) linha.findViewById(R.id.ListProdutosNome)).getText().toString());

        // A reference with no match empties the list and shows the no-records toast.
        referencia.setText("nada");
        referencia.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(0, lista.getAdapter().getCount());
        assertEquals(main.getString(R.string.mensagem_sem_registros), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fotoDoCatalogoOuSemFoto() throws Exception {
        File catalogo = new File(Environment.getExternalStorageDirectory(), "pyx_mobile/catalogo");
        catalogo.mkdirs();
        // Files.copy fails if 8450.jpg already exists in the catalog folder. The copied stub
        // decodes to the 120-pixel width asserted below.
        Files.copy(Paths.get("stubs/cartela/POLO/8450_MG_6108.jpg"), new File(catalogo, "8450.jpg").toPath());
        produto(1, "8450", "Polo lisa", "8450.jpg");
        produto(2, "9100", "Camiseta gola V", null);
        ListView lista = (ListView) abrirProdutos().findViewById(R.id.ClientesListView);

        assertEquals(120, larguraDaFoto(lista, 0));
        // The expected width is read from the semfoto resource itself, so the check follows
        // whatever that drawable is.
        int semFoto = BitmapFactory.decodeResource(lista.getResources(), R.drawable.semfoto).getWidth();
        assertEquals(semFoto, larguraDaFoto(lista, 1));
    }

    @Test
    public void fotoAmpliadaVemDoCatalogo() throws Exception {
        // The try/finally stops the server even when an assertion fails, which frees port 8080 for
        // other tests.
        ServidorCatalogo servidor = new ServidorCatalogo(8080, Paths.get("stubs/cartela"));
        servidor.Iniciar();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullImageActivity.class).putExtra("id", 0);
            FullImageActivity tela = Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
            ImageView imagem = (ImageView) tela.findViewById(R.id.image);
            // The image arrives from the server after setup returns, so the test waits on the
            // drawable being set before checking a 160-pixel-high bitmap.
            ServidorDeTeste.Aguardar(() -> imagem.getDrawable() != null);
            assertTrue(imagem.getDrawable() instanceof BitmapDrawable);
            assertEquals(160, ((BitmapDrawable) imagem.getDrawable()).getBitmap().getHeight());
        } finally {
            servidor.Parar();
        }
    }
}
