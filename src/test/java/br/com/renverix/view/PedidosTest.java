/*
 * Robolectric tests of order entry in PedidosActivity and of the summary in PedidosResumoActivity.
 * Before each test, DadosDeTeste logs in, returns a client id and loads a catalog. abrir opens an
 * order by internal id (0 for a new one) on a pager page: the tests use page 0 for the header,
 * page 1 for item entry and page 2 for closing. Each page's Gravar button is found through pagina
 * and clicked. The result is then read back through PedidoController, PedidoItemController and the
 * toasts and intents the activities produce.
 */
package br.com.renverix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.renverix.DadosDeTeste;
import br.com.renverix.R;
import br.com.renverix.model.Peca;
import br.com.renverix.model.Pedido;
import br.com.renverix.model.controller.PecaController;
import br.com.renverix.model.controller.PedidoController;
import br.com.renverix.model.controller.PedidoItemController;
import br.com.renverix.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PedidosTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Created after the login data exists. Used to read back numbers, totals and saved orders for
     * representative 15.
     */
    private PedidoController pedidos;
    /**
     * Client id from DadosDeTeste.Entrar, sent as Cliente_id on every open. One test sets it to 0
     * to open a form with no client.
     */
    private long cliente;

    @Before
    public void dados() throws Exception {
        cliente = DadosDeTeste.Entrar(context);
        DadosDeTeste.Catalogo(context);
        pedidos = new PedidoController(context);
    }

    /**
     * SituacaoPedido is sent empty. The pager is moved after setup, and the idle lets the page's
     * queued work finish before the caller reads its fields.
     */
    private PedidosActivity abrir(long pedidoId, int pagina) {
        Intent intent = new Intent(context, PedidosActivity.class)
                .putExtra("Pedido_id", pedidoId).putExtra("Cliente_id", cliente).putExtra("SituacaoPedido", "");
        PedidosActivity activity = Robolectric.buildActivity(PedidosActivity.class, intent).setup().get();
        // Robolectric's Activity.getCurrentFocus answers only what the test set, unlike the window's.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        activity.getViewPager().setCurrentItem(pagina);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The pager page that holds the view with this id. */
    private static View pagina(PedidosActivity activity, int idNaPagina) {
        // Climbs parents until the next parent is the ViewPager and returns that direct child.
        // Every page has its own Gravar button with the same id, so searching inside the right
        // page selects the right one. A view outside the pager makes the loop reach a null parent
        // and fail.
        View view = activity.findViewById(idNaPagina);
        ViewParent pai = view.getParent();
        while (!(pai instanceof ViewPager)) {
            view = (View) pai;
            pai = view.getParent();
        }
        return view;
    }

    /** Picks the first reference the field offers, as a touch on its drop-down would. */
    private static void escolher(AutoCompleteTextView referencia) {
        // The idle lets the adapter finish filtering and fill the drop-down before row 0 is
        // selected. performCompletion then writes that entry back into the field.
        referencia.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        referencia.setListSelection(0);
        referencia.performCompletion();
    }

    private static String texto(PedidosActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void capaNovaGravaEmDigitacaoComONumeroSeguinte() {
        PedidosActivity activity = abrir(0, 0);
        // Taken before anything is saved, so the new form must show exactly the number the
        // controller would hand out next.
        String numero = pedidos.NovoNumeroPedido(15);
        assertEquals(numero, texto(activity, R.id.PedidoNumeroPedidoRepresentante));
        assertEquals("301-Loja Central", texto(activity, R.id.PedidoRazaoSocial));
        assertEquals(Util.DataAtual(), texto(activity, R.id.PedidoDataEntrega));
        ((EditText) activity.findViewById(R.id.PedidoNumeroPedidoCliente)).setText("0042");

        // Saving the header stores the order as status "D" with client address 501 and the typed
        // client number, then moves the pager on to page 1.
        pagina(activity, R.id.PedidoRazaoSocial).findViewById(R.id.Gravar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Pedido gravado = pedidos.BuscarPorIdInterno(activity.get_pedidoId());
        assertEquals(numero, gravado.getNumeroPedidoRepresentante());
        assertEquals("D", gravado.getStatus());
        assertEquals(501, gravado.getClienteEnderecoID());
        assertEquals("0042", gravado.getNumeroPedidoCliente());
        assertEquals(1, activity.getViewPager().getCurrentItem());

        // With no client and one order already saved, a fresh form must show the controller's next
        // number again, not the one just used.
        cliente = 0;
        assertEquals(pedidos.NovoNumeroPedido(15), texto(abrir(0, 0), R.id.PedidoNumeroPedidoRepresentante));
    }

    @Test
    public void numeroJaUsadoERecusado() throws Exception {
        // An order already holds this number. Typing it on a new form and saving must show the
        // number error toast and leave the count for representative 15 at 1.
        DadosDeTeste.Pedido(context, cliente, "15-999.7/26");
        PedidosActivity activity = abrir(0, 0);
        ((EditText) activity.findViewById(R.id.PedidoNumeroPedidoRepresentante)).setText("15-999.7/26");
        pagina(activity, R.id.PedidoRazaoSocial).findViewById(R.id.Gravar).performClick();
        assertEquals(context.getString(R.string.pedidos_erro_numero_pedido), ShadowToast.getTextOfLatestToast());
        assertEquals(1, pedidos.TotalRegistros(15));
    }

    @Test
    public void itensDigitadosViramItensDoPedidoEZeroRemove() throws Exception {
        // An order with no items, opened straight on item entry.
        long pedidoId = DadosDeTeste.Pedido(context, cliente, "15-999.1/26");
        PedidosActivity activity = abrir(pedidoId, 1);
        AutoCompleteTextView referencia = (AutoCompleteTextView) activity.findViewById(R.id.ItemReferencia);
        TableLayout grade = (TableLayout) activity.findViewById(R.id.tableLayoutPecas);
        View pagina = pagina(activity, R.id.ItemReferencia);

        escolher(referencia);
        // Grid layout after choosing the first reference: child 0 holds the item name, row 1 cell
        // 1 holds the price and row 3 cell 0 holds the color name. Quantity cells are tagged
        // item_color_size, so "1_3_10" is item 1, color 3, size 10, the same triple passed to
        // ProcuraItemNoPedido below.
        assertEquals("Polo lisa", ((TextView) grade.getChildAt(0)).getText().toString());
        assertEquals("R$" + Util.FormataDecimal(20f), ((TextView) ((TableRow) grade.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals("Cor Azul", ((TextView) ((TableRow) grade.getChildAt(3)).getChildAt(0)).getText().toString());
        ((EditText) grade.findViewWithTag("1_3_10")).setText("4");
        ((EditText) grade.findViewWithTag("1_3_11")).setText("6");
        // Two quantities give two item rows. The totals follow as 4 + 6 = 10 pieces, and 10 x 20 =
        // 200.
        pagina.findViewById(R.id.Gravar).performClick();

        PedidoItemController itens = new PedidoItemController(context);
        assertEquals(2, itens.ListarPorPedido_Id(pedidoId).getCount());
        assertEquals(10, pedidos.TotalPecas(pedidoId));
        assertEquals(200f, pedidos.TotalPedido(pedidoId), 0.001);

        // Choosing the same reference again reloads the stored quantities into the grid. Setting
        // one cell to 0 and saving deletes that line, which leaves one item.
        escolher(referencia);
        assertEquals("4", ((EditText) grade.findViewWithTag("1_3_10")).getText().toString());
        ((EditText) grade.findViewWithTag("1_3_10")).setText("0");
        pagina.findViewById(R.id.Gravar).performClick();
        assertEquals(1, itens.ListarPorPedido_Id(pedidoId).getCount());
        assertNull(itens.ProcuraItemNoPedido(pedidoId, 1, 3, 10));
    }

    @Test
    public void fechamentoMostraTotaisEGravaAguardandoTransmissao() throws Exception {
        // Same 4 + 6 pieces. The closing page shows 10 pieces, 200 gross, 5 in Desconto1 and 190
        // net.
        long pedidoId = DadosDeTeste.Pedido(context, cliente, "15-999.1/26", 4, 6);
        PedidosActivity activity = abrir(pedidoId, 2);
        assertEquals("10", texto(activity, R.id.FechamentoTotalPecas));
        assertEquals(Util.FormataDecimal(200f), texto(activity, R.id.FechamentoValorBruto));
        assertEquals(Util.FormataDecimal(5f), texto(activity, R.id.FechamentoDesconto1));
        assertEquals(Util.FormataDecimal(190f), texto(activity, R.id.FechamentoValorLiquido));

        // Saving the closing page sets status "A" and the waiting-for-transmission situation, then
        // starts the summary. The summary is built from that same intent to check what it shows.
        pagina(activity, R.id.FechamentoTotalPecas).findViewById(R.id.Gravar).performClick();
        Pedido gravado = pedidos.BuscarPorIdInterno(pedidoId);
        assertEquals("A", gravado.getStatus());
        assertEquals("AGUARDANDO TRANSMISSÃO", gravado.getSituacaoPedido());

        Intent resumo = shadowOf(activity).getNextStartedActivity();
        assertEquals(PedidosResumoActivity.class.getName(), resumo.getComponent().getClassName());
        PedidosResumoActivity tela = Robolectric.buildActivity(PedidosResumoActivity.class, resumo).setup().get();
        assertEquals("15-999.1/26", ((EditText) tela.findViewById(R.id.ResumoNumeroPedido)).getText().toString());
        assertEquals("301 - Loja Central", ((EditText) tela.findViewById(R.id.ResumoCliente)).getText().toString());
        assertEquals("10", ((EditText) tela.findViewById(R.id.ResumoPecas)).getText().toString());
        assertEquals(Util.FormataDecimal(200f), ((EditText) tela.findViewById(R.id.ResumoValor)).getText().toString());
    }

    @Test
    public void pecaInativaFicaBloqueadaETotaisPorTamanhoContamCadaPecaUmaVez() throws Exception {
        // Piece 110 is marked inactive, and a new piece 120 is added for item 1, color 4, size 10.
        // The grid must disable the inactive piece's cell (1_3_10) while the new piece's cell
        // (1_4_10) stays enabled.
        PecaController pecas = new PecaController(context);
        Peca inativa = pecas.BuscarPorIdExterno(110);
        inativa.setInativo(1);
        pecas.Persistir(inativa);
        Peca preta = new Peca();
        preta.setID(120);
        preta.setItemId(1);
        preta.setCorId(4);
        preta.setCorNome("Preto");
        preta.setTamanhoId(10);
        preta.setTamanhoNome("P");
        preta.setTamanhoNomeParaOrdenacao(10);
        preta.setGrade("P-M");
        pecas.Persistir(preta);
        long pedidoId = DadosDeTeste.Pedido(context, cliente, "15-999.1/26", 4, 6);
        PedidosActivity activity = abrir(pedidoId, 1);
        escolher((AutoCompleteTextView) activity.findViewById(R.id.ItemReferencia));
        TableLayout grade = (TableLayout) activity.findViewById(R.id.tableLayoutPecas);
        assertFalse(grade.findViewWithTag("1_3_10").isEnabled());
        assertTrue(grade.findViewWithTag("1_4_10").isEnabled());

        // The first size row must total 4 pieces and 80 (4 x 20). Adding piece 120 with the same
        // item and size must not count those pieces twice.
        Cursor tamanhos = new PedidoItemController(context).ListarTamanhosPorPedido_Id(pedidoId);
        tamanhos.moveToFirst();
        assertEquals(4, tamanhos.getInt(tamanhos.getColumnIndex("Quantidade")));
        assertEquals(80f, tamanhos.getFloat(tamanhos.getColumnIndex("ValorTotal")), 0.001);
    }

    @Test
    public void fechamentoExcluiItemERecalculaOsTotais() throws Exception {
        long pedidoId = DadosDeTeste.Pedido(context, cliente, "15-999.1/26", 4, 6);
        PedidosActivity activity = abrir(pedidoId, 2);
        ListView itens = (ListView) activity.findViewById(R.id.PedidosItensListView);
        // Calls the long-click listener directly with row 0's id, then confirms the dialog. The
        // idle lets the list and totals refresh. Expected totals come from the controller after
        // the delete, not from fixed numbers.
        itens.getOnItemLongClickListener().onItemLongClick(itens, null, 0, itens.getAdapter().getItemId(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, itens.getAdapter().getCount());
        assertEquals(Util.FormataInteiro(pedidos.TotalPecas(pedidoId)), texto(activity, R.id.FechamentoTotalPecas));
        assertEquals(Util.FormataDecimal(pedidos.TotalPedido(pedidoId)), texto(activity, R.id.FechamentoValorBruto));
    }

    @Test
    public void fechamentoSemItensERecusado() throws Exception {
        // Closing an order with no items must show the item error toast, keep status "D" and send
        // the pager back to page 1.
        long pedidoId = DadosDeTeste.Pedido(context, cliente, "15-999.1/26");
        PedidosActivity activity = abrir(pedidoId, 2);
        pagina(activity, R.id.FechamentoTotalPecas).findViewById(R.id.Gravar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.pedidos_erro_item), ShadowToast.getTextOfLatestToast());
        assertEquals("D", pedidos.BuscarPorIdInterno(pedidoId).getStatus());
        assertEquals(1, activity.getViewPager().getCurrentItem());
    }

    @Test
    public void resumoClonaBonificaUmaVezEFinaliza() throws Exception {
        // The summary is opened straight from an order holding 10 pieces.
        long pedidoId = DadosDeTeste.Pedido(context, cliente, "15-999.1/26", 4, 6);
        Intent intent = new Intent(context, PedidosResumoActivity.class).putExtra("Pedido_id", pedidoId);
        PedidosResumoActivity resumo = Robolectric.buildActivity(PedidosResumoActivity.class, intent).setup().get();

        // Clonar saves a copy holding the same 10 pieces and starts a screen with Posicao 1 and
        // the copy's id. The copy's number advances from .1 to .2, and its suffix is characters 8
        // to 9 of Util.DataAtual().
        resumo.findViewById(R.id.Clonar).performClick();
        Intent clientes = shadowOf(resumo).getNextStartedActivity();
        assertEquals(1, clientes.getIntExtra("Posicao", 0));
        Pedido clone = pedidos.BuscarPorIdInterno(clientes.getLongExtra("Pedido_id", 0));
        assertEquals("15-999.2/" + Util.DataAtual().substring(8, 10), clone.getNumeroPedidoRepresentante());
        assertEquals(10, pedidos.TotalPecas(clone.get_id()));

        // Bonificar saves an order numbered with a "-B" suffix and payment condition 198, then
        // opens PedidosActivity. A second press finds that order and shows the bonificado error
        // instead.
        resumo.findViewById(R.id.Bonificar).performClick();
        Pedido bonus = pedidos.BuscarPorNumeroPedidoRepresentante(15, "15-999.1/26-B");
        assertNotNull(bonus);
        assertEquals(198, bonus.getCondicaoPagamentoID());
        assertEquals(PedidosActivity.class.getName(), shadowOf(resumo).getNextStartedActivity().getComponent().getClassName());
        resumo.findViewById(R.id.Bonificar).performClick();
        assertEquals(context.getString(R.string.pedidos_erro_bonificado), ShadowToast.getTextOfLatestToast());

        // Finalizar returns to MainActivity at position 2.
        resumo.findViewById(R.id.Finalizar).performClick();
        Intent main = shadowOf(resumo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("Posicao", 0));

        // With Pedido_id 0 there is no order, so Clonar and Bonificar start no activity.
        Intent semPedido = new Intent(context, PedidosResumoActivity.class).putExtra("Pedido_id", 0L);
        PedidosResumoActivity vazio = Robolectric.buildActivity(PedidosResumoActivity.class, semPedido).setup().get();
        vazio.findViewById(R.id.Clonar).performClick();
        vazio.findViewById(R.id.Bonificar).performClick();
        assertNull(shadowOf(vazio).getNextStartedActivity());
    }
}
