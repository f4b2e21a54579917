/*
 * Imports a JSON array from the server into local storage on a background thread, or applies the
 * server's answers to rows sent earlier, with the action picked by the nomeObjeto label.
 * onPreExecute shows a horizontal progress dialog sized to the array when Util.VerificaConexao
 * reports a connection. doInBackground then walks the array, copies each element's fields onto a
 * model object, saves it through the matching controller and advances the dialog. onPostExecute
 * closes the dialog and passes the returned message to the ImportacaoListener. Most reference
 * tables are wiped and refilled inside a controller transaction, the "Enviar" branches update rows
 * already on the device, and "Pedidos em Carteira" merges orders and replaces their items; the
 * dialog, the message and the controllers are fields shared by these callbacks.
 */
package br.com.renverix.view.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.renverix.R;
import br.com.renverix.model.Cidade;
import br.com.renverix.model.Cliente;
import br.com.renverix.model.CondicaoPagamento;
import br.com.renverix.model.Item;
import br.com.renverix.model.Peca;
import br.com.renverix.model.Pedido;
import br.com.renverix.model.PedidoItem;
import br.com.renverix.model.RelatorioGeral;
import br.com.renverix.model.Representante;
import br.com.renverix.model.SegmentoMercado;
import br.com.renverix.model.TabelaPreco;
import br.com.renverix.model.TipoEndereco;
import br.com.renverix.model.Titulo;
import br.com.renverix.model.controller.CidadeController;
import br.com.renverix.model.controller.ClienteController;
import br.com.renverix.model.controller.CondicaoPagamentoController;
import br.com.renverix.model.controller.ItemController;
import br.com.renverix.model.controller.PecaController;
import br.com.renverix.model.controller.PedidoController;
import br.com.renverix.model.controller.PedidoItemController;
import br.com.renverix.model.controller.RelatorioGeralController;
import br.com.renverix.model.controller.RepresentanteController;
import br.com.renverix.model.controller.SegmentoMercadoController;
import br.com.renverix.model.controller.TabelaPrecoController;
import br.com.renverix.model.controller.TipoEnderecoController;
import br.com.renverix.model.controller.TituloController;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ImportacaoAsynctask extends AsyncTask<String, Integer, String> {

    /**
     * Receives the outcome in onPostExecute, which calls it without a null check, so a listener
     * has to be passed to the constructor.
     */
    ImportacaoListener importacaoListener = null;

    /**
     * Created only in CriarDialog, which runs only when a connection is found; doInBackground and
     * onPostExecute both use it without checking.
     */
    private ProgressDialog dialog;
    /**
     * Picks the branch in doInBackground through an exact String.equals, accents and spaces
     * included (for example "Condições", "Tabela Preço", "Peças"). A label that matches no branch
     * leaves mensagem null.
     */
    private String nomeObjeto;
    private Context context;
    private JSONArray array;
    /**
     * Written on the worker thread. While a loop runs it holds the latest row error, and each
     * branch then replaces it with its localized completion text. onProgressUpdate reads it, and
     * it is the value doInBackground returns.
     */
    private String mensagem;

    /**
     * Each controller is built inside the branch that needs it, so in a given run only the
     * controllers for the chosen label are non-null.
     */
    private ClienteController clienteController;
    private PedidoController pedidoController;
    private PedidoItemController pedidoItemController;
    private RepresentanteController representanteController;
    private CidadeController cidadeController;
    private TipoEnderecoController tipoEnderecoController;
    private CondicaoPagamentoController condicaoPagamentoController;
    private SegmentoMercadoController segmentoMercadoController;
    private TituloController tituloController;
    private ItemController itemController;
    private PecaController pecaController;
    private TabelaPrecoController tabelaPrecoController;
    private RelatorioGeralController relatorioGeralController;


    /**
     * The array is read in CriarDialog to size the progress bar and again in doInBackground, so it
     * must not be null.
     */
    public ImportacaoAsynctask(
                Context context,
                String nomeObjeto,
                ImportacaoListener importacaoListener,
                JSONArray array
            )
    {

        // The constructor only keeps references; no dialog or controller exists until the task
        // runs.
        this.context = context;
        this.nomeObjeto = nomeObjeto;
        this.array = array;
        this.importacaoListener = importacaoListener;
    }

    /**
     * Runs on the main thread before doInBackground. With no connection the dialog is never built
     * and the task is cancelled here, before its work is submitted. AsyncTask then never calls
     * doInBackground and finishes through onCancelled instead of onPostExecute, so neither
     * listener method is called.
     */
    @Override
    protected void onPreExecute() {

        //Se tiver internet ele mostra o progresso
        if (Util.VerificaConexao(this.context))
            CriarDialog();
        else
            cancel(true);
    }

    /**
     * Runs on the worker thread and returns the text given to onPostExecute. Each label has its
     * own if rather than else-if, but the labels differ, so at most one block runs. In every loop,
     * a JSONException (missing key, element that is not an object) or a PedidoException from a
     * save is caught for that row and stored in mensagem, and the loop goes on to the next index.
     */
    protected String doInBackground(String... urls) {


        // Enviar Clientes: each element answers for a client first created on the device, found by
        // its local _id in "Id". The server's client and address keys are written back onto that
        // same local row, not into a new one.
        if(nomeObjeto.equals("Enviar Clientes"))
        {
            clienteController = new ClienteController(this.context);
            pedidoController = new PedidoController(this.context);

            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject objeto = this.array.getJSONObject(i);
                    Cliente c = clienteController.BuscarPor_id(Util.ConverteLong(objeto.getString("Id")));

                    c.setID(Util.ConverteLong(objeto.getString("ClienteId")));
                    c.setClienteEnderecoID(Util.ConverteLong(objeto.getString("ClienteEnderecoId")));
                    c.setClienteEndPrincipalID(Util.ConverteLong(objeto.getString("ClienteEndPrincipalId")));
                    // Status "0" is the same value the Clientes branch gives every imported
                    // client.
                    c.setStatus("0");

                    try {
                        // The orders below are only touched if this save succeeds, because a
                        // PedidoException jumps straight to the catch and skips the rest of the
                        // block.
                        clienteController.Persistir(c);

                        //Atualiza o ID do endereço nos pedidos que ele está
                        List<Pedido> lista = pedidoController.ListarPorClienteIdInterno(c.get_id());
                        for (Pedido p : lista) {
                            // Only orders still holding address ID 0 take the client's new server
                            // address ID; an order that already has one keeps it. Example: two
                            // orders with address 0 and 57, so only the first is changed and saved
                            // again.
                            if(p.getClienteEnderecoID() == 0)
                            {
                                p.setClienteEnderecoID(c.getClienteEnderecoID());
                                pedidoController.Persistir(p);
                            }
                        }

                        // Progress moves only after a successful save. The bar's maximum is
                        // array.length() and the index starts at 0, so with 5 rows the last value
                        // set is 4.
                        dialog.setProgress(i);

                    } catch (PedidoException e) {
                        e.printStackTrace();
                        mensagem = e.getMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                }
            }

            // This replaces any row error held in mensagem, so whenever this branch ran the result
            // is the completion text and onPostExecute reports completion even if some rows
            // failed; the same holds for every branch below.
            mensagem = context.getString(R.string.exportacao_clientes);
        }

        // Enviar Pedidos: same pattern for orders. Each is found by its local id and given the
        // server PedidoID and situation, then status "0".
        if(nomeObjeto.equals("Enviar Pedidos"))
        {
            pedidoController = new PedidoController(this.context);

            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject objeto = this.array.getJSONObject(i);
                    Pedido p = pedidoController.BuscarPorIdInterno(Util.ConverteLong(objeto.getString("Id")));

                    p.setID(Util.ConverteLong(objeto.getString("PedidoID")));
                    p.setSituacaoPedido(objeto.getString("SituacaoPedido"));
                    p.setStatus("0");

                    try {
                        pedidoController.Persistir(p);

                        dialog.setProgress(i);

                    } catch (PedidoException e) {
                        e.printStackTrace();
                        mensagem = e.getMessage();
                        // publishProgress sends this index to onProgressUpdate, which shows the
                        // error just stored in mensagem in the dialog. Only this branch publishes
                        // progress.
                        publishProgress(i);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                    // Same on-screen error report for an element that could not be read.
                    publishProgress(i);
                }
            }

            mensagem = context.getString(R.string.exportacao_pedidos);
        }

        // Representantes: only changes the delivery forecast of the representative whose user name
        // equals "usuario"; nothing is deleted or inserted.
        if(nomeObjeto.equals("Representantes"))
        {
            representanteController = new RepresentanteController(this.context);


            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject objeto = this.array.getJSONObject(i);
                    Representante r = representanteController.BuscarPorUsuario(objeto.getString("usuario"));

                    r.setPrevisaoEntrega(objeto.getString("previsaoEntrega"));

                    try {
                        representanteController.Persistir(r);

                        dialog.setProgress(i);

                    } catch (PedidoException e) {
                        e.printStackTrace();
                        mensagem = e.getMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                }
            }

            mensagem = context.getString(R.string.importacao_representantes);
        }

        // Cidades: the table is replaced as a whole. ExcluirTodos runs before BeginTransaction, so
        // the delete is not part of the transaction used by the inserts. An empty array leaves the
        // table empty.
        if(nomeObjeto.equals("Cidades"))
        {
            cidadeController = new CidadeController(this.context);
            cidadeController.ExcluirTodos();
            cidadeController.BeginTransaction();

            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject item = this.array.getJSONObject(i);
                    Cidade c = new Cidade();

                    // As in Pedidos em Carteira, where a stored order keeps its own _id and a new
                    // one gets 0, the local key is 0 for a row not yet stored; the server key goes
                    // in ID.
                    c.set_id(0);
                    c.setID(Util.ConverteLong(item.getString("Id")));
                    c.setNome(item.getString("Nome"));
                    c.setUF(item.getString("UF"));

                    try {
                        // The two-argument Persistir is used by every bulk reload inside a
                        // transaction; the Enviar branches and Representantes call the
                        // one-argument form.
                        cidadeController.Persistir(false, c);
                        dialog.setProgress(i);

                    } catch (PedidoException e) {
                        e.printStackTrace();
                        mensagem = e.getMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                }
            }

            // Closes the transaction opened before the loop. It is always reached, because every
            // row failure is caught inside the loop.
            cidadeController.EndTransaction();
            mensagem = context.getString(R.string.importacao_cidades);
        }

        // Tipos: same wipe-and-reload as Cidades, for address types with only a server ID and a
        // name.
        if(nomeObjeto.equals("Tipos"))
        {
            tipoEnderecoController = new TipoEnderecoController(this.context);
            tipoEnderecoController.ExcluirTodos();
            tipoEnderecoController.BeginTransaction();

            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject item = this.array.getJSONObject(i);
                    TipoEndereco t = new TipoEndereco();

                    t.set_id(0);
                    t.setID(Util.ConverteLong(item.getString("Id")));
                    t.setNome(item.getString("Nome"));

                    try {
                        tipoEnderecoController.Persistir(false, t);
                        dialog.setProgress(i);

                    } catch (PedidoException e) {

                        e.printStackTrace();
                        mensagem = e.getMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                }
            }

            tipoEnderecoController.EndTransaction();
            mensagem = context.getString(R.string.importacao_tipos);
        }

        // Condições: wipe-and-reload of payment conditions. "PrazoMedio" goes through
        // ConverteLong, and "Desconto" goes through ConverteFloat into the discount percentage.
        if(nomeObjeto.equals("Condições"))
        {
            condicaoPagamentoController = new CondicaoPagamentoController(this.context);
            condicaoPagamentoController.ExcluirTodos();
            condicaoPagamentoController.BeginTransaction();

            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject item = this.array.getJSONObject(i);
                    CondicaoPagamento c = new CondicaoPagamento();

                    c.set_id(0);
                    c.setID(Util.ConverteLong(item.getString("Id")));
                    c.setNome(item.getString("Nome"));
                    c.setPrazoMedio(Util.ConverteLong(item.getString("PrazoMedio")));
                    c.setPercentualDesconto(Util.ConverteFloat(item.getString("Desconto")));

                    try {
                        condicaoPagamentoController.Persistir(false, c);
                        dialog.setProgress(i);

                    } catch (PedidoException e) {
                        e.printStackTrace();
                        mensagem = e.getMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                }
            }

            // Here the completion text is set before EndTransaction, the reverse of the other
            // branches. The two steps do not depend on each other, so the outcome is the same.
            mensagem = context.getString(R.string.importacao_condicoes);
            condicaoPagamentoController.EndTransaction();
        }

        // Segmentos: wipe-and-reload of market segments, with only a server ID and a name.
        if(nomeObjeto.equals("Segmentos"))
        {
            segmentoMercadoController = new SegmentoMercadoController(this.context);
            segmentoMercadoController.ExcluirTodos();
            segmentoMercadoController.BeginTransaction();

            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject item = this.array.getJSONObject(i);
                    SegmentoMercado segmentoMercado = new SegmentoMercado();

                    segmentoMercado.set_id(0);
                    segmentoMercado.setID(Util.ConverteLong(item.getString("Id")));
                    segmentoMercado.setNome(item.getString("Nome"));

                    try {
                        segmentoMercadoController.Persistir(false, segmentoMercado);
                        dialog.setProgress(i);

                    } catch (PedidoException e) {
                        e.printStackTrace();
                        mensagem = e.getMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                }
            }

            segmentoMercadoController.EndTransaction();
            mensagem = context.getString(R.string.importacao_segmentos);
        }

        // Clientes: unlike the plain reference tables, the delete is limited to
        // Util.RepresentanteLogado(context), so only that representative's clients are removed
        // before the reload.
        if(nomeObjeto.equals("Clientes"))
        {
            clienteController = new ClienteController(this.context);
            clienteController.ExcluirTodos(Util.RepresentanteLogado(context));
            clienteController.BeginTransaction();

            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject item = this.array.getJSONObject(i);
                    Cliente c = new Cliente();

                    c.set_id(0);
                    // The client's server key comes from "ClienteId" rather than "Id", and the
                    // name field is filled from "Razao".
                    c.setID(Util.ConverteLong(item.getString("ClienteId")));
                    // Android's getString gives a JSON null back as the text "null" rather than
                    // throwing, so such values are stored as that text.
                    c.setNome(item.getString("Razao"));
                    c.setCnpj(item.getString("Cnpj"));
                    c.setInscricao(item.getString("InscricaoEstadual"));
                    c.setSite(item.getString("Site"));
                    c.setEmail(item.getString("Email"));
                    c.setObservacoes(item.getString("Observacoes"));
                    c.setClienteEnderecoID(Util.ConverteLong(item.getString("ClienteEnderecoId")));
                    c.setClienteEndPrincipalID(Util.ConverteLong(item.getString("ClienteEndPrincipalId")));
                    c.setUnidadeEmpresaID(Util.ConverteLong(item.getString("UnidadeEmpresaId")));
                    c.setRepresentanteID(Util.ConverteLong(item.getString("RepresentanteId")));
                    c.setFantasia(item.getString("Fantasia"));
                    c.setCidadeID(Util.ConverteLong(item.getString("CidadeID")));
                    c.setCondicaoPagamentoID(Util.ConverteLong(item.getString("CondicaoPagamentoID")));
                    c.setTpPessoa(item.getString("TpPessoa"));
                    c.setTpEnderecoID(Util.ConverteLong(item.getString("TpEndereco")));
                    c.setSegmentoID(Util.ConverteLong(item.getString("SegmentoId")));
                    c.setBairro(item.getString("Bairro"));
                    c.setCaixaPostal(item.getString("CaixaPostal"));
                    c.setCelular(item.getString("Celular"));
                    c.setCep(item.getString("Cep"));
                    c.setCodigoSuframa(item.getString("CodigoSuframa"));
                    c.setComplemento(item.getString("Complemento"));
                    c.setContato(item.getString("Contato"));
                    c.setNumero(Util.ConverteLong(item.getString("Numero")));
                    c.setSimples(Util.ConverteLong(item.getString("Simples")));
                    c.setTelefone(item.getString("Telefone"));
                    c.setEndereco(item.getString("Endereco"));
                    c.setStatus("0");
                    // Each getString throws JSONException when its key is absent, so one missing
                    // field drops the whole client and the loop moves on.
                    c.setDataProrrogacaoBloqueio(item.getString("DataProrrogacaoBloqueio"));

                    try {
                        clienteController.Persistir(false , c);
                        dialog.setProgress(i);

                    } catch (PedidoException e) {
                        e.printStackTrace();
                        mensagem = e.getMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                }
            }

            clienteController.EndTransaction();
            mensagem = context.getString(R.string.importacao_clientes);
        }

        // Titulos: receivables are deleted only for the logged-in representative and then
        // reloaded. Text fields pass through Util.ConverteString and amounts through
        // Util.ConverteFloat.
        if(nomeObjeto.equals("Titulos"))
        {
            tituloController  = new TituloController(this.context);
            tituloController.ExcluirTodos(Util.RepresentanteLogado(context));
            tituloController.BeginTransaction();

            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject item = this.array.getJSONObject(i);
                    Titulo t = new Titulo();

                    t.set_id(0);
                    t.setID(Util.ConverteLong(item.getString("Id")));
                    t.setRepresentanteID(Util.ConverteLong(item.getString("RepresentanteId")));
                    t.setClienteEnderecoID(Util.ConverteLong(item.getString("ClienteEnderecoId")));
                    t.setNumeroPedidoRepresentante(Util.ConverteString(item.getString("NumeroPedidoRepresentante")));
                    t.setSerie(Util.ConverteString(item.getString("Serie")));
                    t.setParcela(Util.ConverteString(item.getString("Parcela")));
                    t.setEmissao(Util.ConverteString(item.getString("Emissao")));
                    t.setVencimento(Util.ConverteString(item.getString("Vencimento")));
                    t.setValorParcela(Util.ConverteFloat(item.getString("ValorParcela")));
                    t.setValorJurosCalculados(Util.ConverteFloat(item.getString("ValorJurosCalculados")));
                    t.setValorAtualizado(Util.ConverteFloat(item.getString("ValorAtualizado")));

                    try {
                        tituloController.Persistir(false, t);
                        dialog.setProgress(i);

                    } catch (PedidoException e) {
                        e.printStackTrace();
                        mensagem = e.getMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                }
            }

            tituloController.EndTransaction();
            mensagem = context.getString(R.string.sincronia_receber_titulos);
        }

        // Produtos: the item table is cleared completely and reloaded. Flags such as ProntaEntrega
        // and Terceirizado are stored as longs through ConverteLong.
        if(nomeObjeto.equals("Produtos"))
        {
            itemController  = new ItemController(this.context);
            itemController.ExcluirTodos();
            itemController.BeginTransaction();

            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject item = this.array.getJSONObject(i);
                    Item t = new Item();

                    t.set_id(0);
                    t.setID(Util.ConverteLong(item.getString("Id")));
                    t.setNome(item.getString("Nome"));
                    t.setReferencia(item.getString("Referencia"));
                    t.setCodigoComposto(item.getString("CodigoComposto"));
                    t.setReferenciaParaOrdenacao(item.getString("ReferenciaParaOrdenacao"));
                    t.setProntaEntrega(Util.ConverteLong(item.getString("ProntaEntrega")));
                    t.setTerceirizado(Util.ConverteLong(item.getString("Terceirizado")));
                    t.setUnidade(item.getString("Unidade"));
                    t.setOrigemMercadoria(Util.ConverteLong(item.getString("OrigemMercadoria")));

                    try {
                        itemController.Persistir(false, t);
                        dialog.setProgress(i);

                    } catch (PedidoException e) {
                        e.printStackTrace();
                        mensagem = e.getMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                }
            }

            itemController.EndTransaction();
            mensagem = context.getString(R.string.importacao_produtos);
        }

        // Peças: wipe-and-reload of pieces, each tied to an item through "ItemId" with its size,
        // colour, code and available stock.
        if(nomeObjeto.equals("Peças"))
        {
            pecaController  = new PecaController(this.context);
            pecaController.ExcluirTodos();
            pecaController.BeginTransaction();

            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject item = this.array.getJSONObject(i);
                    Peca peca = new Peca();

                    peca.set_id(0);
                    peca.setID(Util.ConverteLong(item.getString("Id")));
                    peca.setItemId(Util.ConverteLong(item.getString("ItemId")));
                    peca.setTamanhoId(Util.ConverteLong(item.getString("TamanhoId")));
                    peca.setTamanhoNome(item.getString("TamanhoNome"));
                    // The decimal comma becomes a point before conversion, so "38,5" is passed on
                    // as "38.5". This is the only field treated this way; "EstoqueDisponivel"
                    // below goes to ConverteFloat unchanged.
                    peca.setTamanhoNomeParaOrdenacao(Util.ConverteFloat(item.getString("TamanhoNomeParaOrdenacao").replace(",", ".")));
                    peca.setGrade(item.getString("Grade"));
                    peca.setCorId(Util.ConverteLong(item.getString("CorId")));
                    peca.setCorNome(item.getString("CorNome"));
                    peca.setCodigoComposto(item.getString("CodigoComposto"));
                    peca.setEstoque(Util.ConverteFloat(item.getString("EstoqueDisponivel")));

                    try {
                        pecaController.Persistir(false, peca);
                        dialog.setProgress(i);

                    } catch (PedidoException e) {
                        e.printStackTrace();
                        mensagem = e.getMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                }
            }

            pecaController.EndTransaction();
            mensagem = context.getString(R.string.importacao_pecas);
        }

        // Tabela Preço: wipe-and-reload of price rows keyed by item, size grid and colour.
        if(nomeObjeto.equals("Tabela Preço"))
        {
            tabelaPrecoController  = new TabelaPrecoController(this.context);
            tabelaPrecoController.ExcluirTodos();
            tabelaPrecoController.BeginTransaction();

            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject item = this.array.getJSONObject(i);
                    TabelaPreco tabela = new TabelaPreco();

                    tabela.set_id(0);
                    tabela.setID(Util.ConverteLong(item.getString("Id")));
                    tabela.setNome(Util.ConverteString(item.getString("Nome")));
                    tabela.setItemId(Util.ConverteLong(item.getString("ItemId")));
                    tabela.setGradeTamanho(Util.ConverteString(item.getString("GradeTamanho")));
                    tabela.setCorId(Util.ConverteLong(item.getString("CorId")));
                    // getLong accepts a JSON number or a numeric string and throws JSONException
                    // otherwise, which drops this price row.
                    tabela.setPrazo(item.getLong("PrazoMedio"));
                    tabela.setPreco(Util.ConverteFloat(item.getString("Preco")));
                    tabela.setQuantidadeMaxima(Util.ConverteFloat(item.getString("QuantidadeMaxima")));


                    try {
                        tabelaPrecoController.Persistir(false, tabela);
                        dialog.setProgress(i);

                    } catch (PedidoException e) {
                        e.printStackTrace();
                        mensagem = e.getMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                }
            }

            tabelaPrecoController.EndTransaction();
            mensagem = context.getString(R.string.importacao_tabela);
        }

        // Relatórios: rows carry no server ID. Each holds the representative, a type and three
        // text values, and the table is cleared for the logged-in representative before the
        // reload.
        if(nomeObjeto.equals("Relatórios"))
        {
            relatorioGeralController  = new RelatorioGeralController(this.context);
            relatorioGeralController.ExcluirTodos(Util.RepresentanteLogado(this.context));
            relatorioGeralController.BeginTransaction();

            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject item = this.array.getJSONObject(i);
                    RelatorioGeral relatorioGeral = new RelatorioGeral();

                    relatorioGeral.set_id(0);
                    relatorioGeral.setRepresentanteID(Util.ConverteLong(item.getString("RepresentanteId")));
                    relatorioGeral.setTipo(Util.ConverteString(item.getString("Tipo")));
                    relatorioGeral.setValor1(Util.ConverteString(item.getString("Valor1")));
                    relatorioGeral.setValor2(Util.ConverteString(item.getString("Valor2")));
                    relatorioGeral.setValor3(Util.ConverteString(item.getString("Valor3")));

                    try {
                        relatorioGeralController.Persistir(false, relatorioGeral);
                        dialog.setProgress(i);

                    } catch (PedidoException e) {
                        e.printStackTrace();
                        mensagem = e.getMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                }
            }

            relatorioGeralController.EndTransaction();
            mensagem = context.getString(R.string.importacao_relatorios);
        }

        // Pedidos em Carteira: server orders are merged without a transaction. Each order is
        // looked up by representative and representative order number, and is written, with its
        // items, only when it is new or its situation has changed.
        if(nomeObjeto.equals("Pedidos em Carteira"))
        {
            pedidoController = new PedidoController(this.context);
            pedidoItemController = new PedidoItemController(this.context);

            for (int i = 0; i < this.array.length(); i++) {
                try {
                    JSONObject objeto = this.array.getJSONObject(i);

                    Pedido existente = pedidoController.BuscarPorNumeroPedidoRepresentante(Util.ConverteLong(objeto.getString("RepresentanteID")), objeto.getString("NumeroPedidoRepresentante"));

                    //Salva o pedido se for null ou a situação for diferente da já salva
                    if(existente == null || (existente != null && !existente.getSituacaoPedido().equals(objeto.getString("SituacaoPedido")))) {

                        //Recupera o id_ interno caso já exista o pedido
                        long id_ = 0;
                        if(existente != null)
                            id_ = existente.get_id();

                        //Cria o objeto pedido
                        Pedido pedido = new Pedido();

                        // Carries the stored row's _id into the rebuilt object, or 0 when the
                        // order is new.
                        pedido.set_id(id_);
                        pedido.setID(Util.ConverteLong(objeto.getString("Id")));
                        pedido.setUnidadeEmpresaID(Util.ConverteLong(objeto.getString("UnidadeEmpresaID")));
                        pedido.setRepresentanteID(Util.ConverteLong(objeto.getString("RepresentanteID")));
                        pedido.setClienteEnderecoID(Util.ConverteLong(objeto.getString("ClienteEnderecoID")));
                        pedido.setNumeroPedidoRepresentante(objeto.getString("NumeroPedidoRepresentante"));
                        pedido.setDataEmissao(objeto.getString("DataEmissao"));
                        pedido.setDataEntrega(objeto.getString("DataEntrega"));
                        pedido.setCondicaoPagamentoID(Util.ConverteLong(objeto.getString("CondicaoPagamentoID")));
                        pedido.setNumeroPedidoCliente(objeto.getString("NumeroPedidoCliente"));
                        pedido.setTabelaPrecoID(Util.ConverteLong(objeto.getString("TabelaPrecoID")));
                        pedido.setValorPedido(Util.ConverteFloat(objeto.getString("ValorPedido")));
                        pedido.setMotivoCancelamento(objeto.getString("MotivoCancelamento"));
                        pedido.setDataCancelamento(objeto.getString("DataCancelamento"));
                        pedido.setPercentualDesconto(Util.ConverteFloat(objeto.getString("PercentualDesconto")));
                        pedido.setPercentualDesconto2(Util.ConverteFloat(objeto.getString("PercentualDesconto2")));
                        pedido.setTipoFrete(objeto.getString("TipoFrete"));
                        pedido.setMarcaPedido(objeto.getString("MarcaPedido"));
                        pedido.setFormaPagamento(objeto.getString("FormaPagamento"));
                        pedido.setPedidoMostruario(objeto.getString("PedidoMostruario"));
                        pedido.setSituacaoPedido(objeto.getString("SituacaoPedido"));
                        pedido.setStatus("0");

                        //Salva o pedido
                        try {
                            // The value returned here is set as Pedido_Id on every item below,
                            // linking the items to this local order.
                            long pedido_id = pedidoController.Persistir(pedido);

                            //----------------------------------------------------------------------------------------------------------
                            // Itens do pedido
                            //----------------------------------------------------------------------------------------------------------
                            pedidoItemController.ExcluirTodosDoPedido(pedido_id);

                            // optJSONArray returns null when "ListaItens" is missing or not an
                            // array; the loop condition checks for this, and the order then keeps
                            // no items.
                            JSONArray itens = objeto.optJSONArray("ListaItens");



                            for(int j = 0 ; itens != null && j < itens.length() ; j++) {

                                // A JSONException here is not caught per item. It leaves the item
                                // loop and the whole order through the outer catch, after the
                                // order and the earlier items are already saved and without moving
                                // the progress.
                                JSONObject o = itens.getJSONObject(j);
                                PedidoItem item = new PedidoItem();
                                item.set_id(0);
                                item.setPedido_Id(pedido_id);
                                // PedidoId takes the server order ID from the parent element,
                                // while ID takes the item's own "PedidoItemId".
                                item.setPedidoId(Util.ConverteLong(objeto.getString("Id")));
                                item.setID(Util.ConverteLong(o.getString("PedidoItemId")));
                                item.setItemId(Util.ConverteLong(o.getString("ItemId")));
                                item.setCorId(Util.ConverteLong(o.getString("CorId")));
                                item.setTamanhoId(Util.ConverteLong(o.getString("TamanhoId")));
                                item.setQuantidade(Util.ConverteFloat(o.getString("Quantidade")));
                                item.setQuantidadeCancelada(Util.ConverteFloat(o.getString("QuantidadeCancelada")));
                                item.setPreco(Util.ConverteFloat(o.getString("Preco")));
                                item.setSortido(Util.ConverteInt(o.getString("Sortido")));
                                item.setPecaId(Util.ConverteLong(o.getString("PecaId")));


                                try {
                                    // An item that fails to save is logged and skipped; the other
                                    // items and the order stay as saved.
                                    pedidoItemController.Persistir(item);
                                } catch (PedidoException e) {
                                    e.printStackTrace();
                                    mensagem = e.getMessage();
                                }
                            }

                            //----------------------------------------------------------------------------------------------------------
                            // FIM Itens do pedido
                            //----------------------------------------------------------------------------------------------------------


                            dialog.setProgress(i);

                        } catch (PedidoException e) {
                            e.printStackTrace();
                            mensagem = e.getMessage();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mensagem = e.getMessage();
                }
            }

            mensagem = context.getString(R.string.importacao_pedidos);
        }

        // Null only when nomeObjeto matched no branch, which onPostExecute treats as a failure.
        return mensagem;
    }

    /**
     * Runs on the main thread for a row that failed in doInBackground, whose error it shows.
     */
    @Override
    protected void onProgressUpdate(Integer... linhas) {
        // Only Enviar Pedidos calls publishProgress, so in every other branch the dialog keeps the
        // text set by CriarDialog.
        this.dialog.setMessage(mensagem);
    }

    /**
     * Main thread. A null or empty result calls onRemoteCallFailed, and any other text calls
     * onRemoteCallComplete with it. Since every branch ends by storing its completion text,
     * failure is reported for an unmatched label.
     */
    protected void onPostExecute(String result) {

        // Dismissed first so the dialog is gone before the listener's code runs.
        this.dialog.dismiss();

        if(result == null || result.equals("")) {
            importacaoListener.onRemoteCallFailed();
        } else {
            importacaoListener.onRemoteCallComplete(result);
        }
    }

    /**
     * Builds a horizontal bar whose maximum is the array length, so the progress counts processed
     * elements. The message is the "sincronizando" text followed by the label, for example the
     * label "Cidades".
     */
    private void CriarDialog(){

        //Cria o dialog
        dialog = new ProgressDialog(this.context);
        dialog.setTitle(this.context.getString(R.string.aguarde));
        dialog.setMessage(context.getString(R.string.sincronizando) + " " + this.nomeObjeto);
        // The user cannot close the dialog with Back while the import runs; only onPostExecute
        // closes it.
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(this.array.length());
        dialog.setProgress(0);
        dialog.show();
    }

    /**
     * Both callbacks run on the main thread from onPostExecute. onRemoteCallComplete receives the
     * message returned by doInBackground, and onRemoteCallFailed is called when that message is
     * null or empty.
     */
    public interface ImportacaoListener {
        public void onRemoteCallComplete(String jsonFromNet);
        public void onRemoteCallFailed();
    }


}
