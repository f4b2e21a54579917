/*
 * Builds the fixed rows the tests rely on by saving model objects through the app's controllers,
 * so the data passes through the same Persistir code as the app. Pedido's rows refer by ID to what
 * Entrar and Catalogo save: representative 15, address 501, condition 5, table 1, item 1, and
 * pieces 110 and 111. Entrar and Pedido return the internal IDs that tests later pass to lookups
 * or deletes.
 */
package br.com.renverix;

import android.content.Context;

import br.com.renverix.model.Cliente;
import br.com.renverix.model.CondicaoPagamento;
import br.com.renverix.model.Item;
import br.com.renverix.model.Peca;
import br.com.renverix.model.Pedido;
import br.com.renverix.model.PedidoItem;
import br.com.renverix.model.Representante;
import br.com.renverix.model.TabelaPreco;
import br.com.renverix.model.controller.ClienteController;
import br.com.renverix.model.controller.CondicaoPagamentoController;
import br.com.renverix.model.controller.ItemController;
import br.com.renverix.model.controller.PecaController;
import br.com.renverix.model.controller.PedidoController;
import br.com.renverix.model.controller.PedidoItemController;
import br.com.renverix.model.controller.RepresentanteController;
import br.com.renverix.model.controller.TabelaPrecoController;
import br.com.renverix.util.Util;

/** Rows the tests put in the app's tables, through the app's own controllers. */
public class DadosDeTeste {

    /**
     * Representative 15 ("joao"), logged in, with no delivery forecast as the login saves it, with
     * client 301 (address 501), condition 5 at 5%.
     */
    public static long Entrar(Context context) throws Exception {
        Representante r = new Representante();
        r.setID(15);
        r.setNome("João");
        r.setUsuario("joao");
        r.setSenha("1234");
        r.setUltimaSincronia(Util.DataAtual());
        new RepresentanteController(context).Persistir(r);
        // These are the session keys the app reads for the logged-in user. commit() writes
        // synchronously, so the values are present when Entrar returns.
        Util.SessaoAtiva(context).edit().putString("usuario", "joao").putString("representanteID", "15")
                .putString("unidadeEmpresaID", "1").commit();
        CondicaoPagamento condicao = new CondicaoPagamento();
        condicao.setID(5);
        condicao.setNome("30/60");
        condicao.setPrazoMedio(45);
        condicao.setPercentualDesconto(5);
        new CondicaoPagamentoController(context).Persistir(condicao);
        Cliente cliente = new Cliente();
        cliente.setID(301);
        cliente.setClienteEnderecoID(501);
        cliente.setNome("Loja Central");
        cliente.setRepresentanteID(15);
        cliente.setCondicaoPagamentoID(5);
        // Returns what ClienteController.Persistir returns. Callers use it as the internal _id
        // (with BuscarPor_id), which is distinct from the external ID 301.
        return new ClienteController(context).Persistir(cliente);
    }

    /** Product 1, "Polo lisa" (8450), colour 3 Azul in sizes P (10) and M (11), at 20.00 in table 1. */
    public static void Catalogo(Context context) throws Exception {
        Item item = new Item();
        item.setID(1);
        item.setNome("Polo lisa");
        item.setCodigoComposto("8450");
        new ItemController(context).Persistir(item);
        // Sizes 10 and 11 give piece IDs 110 and 111. Pedido mirrors these as 10 + i and 110 + i.
        for (long tamanho = 10; tamanho <= 11; tamanho++) {
            Peca peca = new Peca();
            peca.setID(100 + tamanho);
            peca.setItemId(1);
            peca.setCorId(3);
            peca.setCorNome("Azul");
            peca.setTamanhoId(tamanho);
            // Only two sizes exist, so any size other than 10 is named M.
            peca.setTamanhoNome(tamanho == 10 ? "P" : "M");
            // The sort key equals the size ID, so P (10) orders before M (11).
            peca.setTamanhoNomeParaOrdenacao(tamanho);
            peca.setGrade("P-M");
            new PecaController(context).Persistir(peca);
        }
        // The price row is keyed by item, colour and size grid, and matches the pieces' grade P-M.
        TabelaPreco preco = new TabelaPreco();
        preco.setID(1);
        preco.setNome("Tabela 1");
        preco.setItemId(1);
        preco.setCorId(3);
        preco.setGradeTamanho("P-M");
        preco.setPreco(20);
        preco.setPrazo(45);
        new TabelaPrecoController(context).Persistir(preco);
    }

    /** A typed order of client 301 on table 1 and condition 5; quantities of sizes P and M. */
    public static long Pedido(Context context, long clienteId, String numero, float... quantidades) throws Exception {
        Pedido pedido = new Pedido();
        pedido.setRepresentanteID(15);
        pedido.setUnidadeEmpresaID(1);
        pedido.setCliente_ID(clienteId);
        pedido.setClienteEnderecoID(501);
        pedido.setNumeroPedidoRepresentante(numero);
        pedido.setDataEmissao(Util.DataAtual());
        pedido.setDataEntrega(Util.DataAtual());
        pedido.setTabelaPrecoID(1);
        pedido.setCondicaoPagamentoID(5);
        pedido.setTipoFrete("CIF");
        pedido.setMarcaPedido("AB");
        pedido.setFormaPagamento("BOLETO");
        pedido.setEnviarEmail("N");
        // Status D marks a typed order. ClientesTest changes it to F, and expects a delete to
        // leave X.
        pedido.setStatus("D");
        pedido.setSituacaoPedido("EM DIGITAÇÃO");
        long id = new PedidoController(context).Persistir(pedido);
        // One order item per quantity, in size order. For example, quantities 4 and 6 give P = 4
        // and M = 6, 10 pieces in all. Passing no quantities saves an order with no items.
        for (int i = 0; i < quantidades.length; i++) {
            PedidoItem item = new PedidoItem();
            item.setPedido_Id(id);
            item.setItemId(1);
            item.setCorId(3);
            item.setTamanhoId(10 + i);
            item.setPecaId(110 + i);
            item.setQuantidade(quantidades[i]);
            // Same unit price as table 1.
            item.setPreco(20);
            new PedidoItemController(context).Persistir(item);
        }
        // The order's internal ID, used with BuscarPorIdInterno and Excluir.
        return id;
    }
}
