package webservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the company's web service (ForcadeVendas.asmx), which can't be had here. It answers
 * http://host:port/ForcadeVendas.asmx/<metodo> with a JSON array built from its own data file
 * (stubs/dados.json), whose lists are named after the RetornaLista* methods. Parameters come in the
 * query string or in a form-encoded body; a list's rows are filtered by each parameter whose name,
 * less a final "id", names one of the row's fields. Clients and orders it receives get its ids and
 * join its lists in memory, so later RetornaListaClientes and RetornaListaPedidos include them.
 */
public class ServidorForcaDeVendas {

    private static final String[][] CAMPOS_CLIENTE = {{"Razao", "Nome"}, {"Cnpj", "CNPJ"},
            {"InscricaoEstadual", "Inscricao"}, {"Site", "Site"}, {"Email", "Email"}, {"Observacoes", "Observacoes"},
            {"UnidadeEmpresaId", "UnidadeEmpresaID"}, {"RepresentanteId", "RepresentanteID"}, {"Fantasia", "Fantasia"},
            {"CidadeID", "CidadeID"}, {"CondicaoPagamentoID", "CondicaoPagamentoID"}, {"TpPessoa", "TpPessoa"},
            {"TpEndereco", "TpEnderecoID"}, {"SegmentoId", "SegmentoID"}, {"Bairro", "Bairro"},
            {"CaixaPostal", "CaixaPostal"}, {"Celular", "Celular"}, {"Cep", "Cep"}, {"CodigoSuframa", "CodigoSuframa"},
            {"Complemento", "Complemento"}, {"Contato", "Contato"}, {"Numero", "Numero"}, {"Simples", "Simples"},
            {"Telefone", "Telefone"}, {"Endereco", "Endereco"}, {"DataProrrogacaoBloqueio", "DataProrrogacaoBloqueio"}};
    private static final String[] CAMPOS_PEDIDO = {"UnidadeEmpresaID", "RepresentanteID", "ClienteEnderecoID",
            "NumeroPedidoRepresentante", "DataEmissao", "DataEntrega", "CondicaoPagamentoID", "NumeroPedidoCliente",
            "TabelaPrecoID", "ValorPedido", "MotivoCancelamento", "DataCancelamento", "PercentualDesconto",
            "PercentualDesconto2", "TipoFrete", "MarcaPedido", "FormaPagamento", "PedidoMostruario"};
    private static final String[] CAMPOS_ITEM = {"ItemId", "CorId", "TamanhoId", "Quantidade", "QuantidadeCancelada",
            "Preco", "Sortido", "PecaId"};
    private static final String SITUACAO_RECEBIDO = "AGUARDANDO APROVAÇÃO VENDAS";

    private final HttpServer servidor;
    private final JsonObject dados;
    private long ultimoId = 90000;

    public ServidorForcaDeVendas(int porta, Path arquivoDados) throws IOException {
        dados = JsonParser.parseString(new String(Files.readAllBytes(arquivoDados), StandardCharsets.UTF_8)).getAsJsonObject();
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        servidor.createContext("/ForcadeVendas.asmx/", this::Atender);
    }

    public void Iniciar() {
        servidor.start();
    }

    public void Parar() {
        servidor.stop(0);
    }

    private void Atender(HttpExchange troca) throws IOException {
        String metodo = troca.getRequestURI().getPath().substring("/ForcadeVendas.asmx/".length());
        String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Parameter names are kept as Chave gives them: lower case, less a final "id".
        Map<String, String> parametros = LerParametros(troca.getRequestURI().getRawQuery());
        String tipo = troca.getRequestHeaders().getFirst("Content-Type");
        if (tipo != null && tipo.startsWith("application/x-www-form-urlencoded")) {
            parametros.putAll(LerParametros(corpo));
        }

        JsonArray resposta;
        switch (metodo) {
            case "ValidaUsuario":
                resposta = ValidaUsuario(parametros.get("usuario"), parametros.get("senha"));
                break;
            case "RecebeListaClientes":
                resposta = RecebeListaClientes(LerLista(parametros.getOrDefault("listaclientesjson", corpo)));
                break;
            case "RecebeListaPedidos":
                resposta = RecebeListaPedidos(LerLista(parametros.getOrDefault("listapedidosjson", corpo)));
                break;
            default:
                if (!dados.has(metodo)) {
                    Responder(troca, 404, "[]");
                    return;
                }
                resposta = Filtrar(dados.getAsJsonArray(metodo), parametros);
        }
        Responder(troca, 200, new Gson().toJson(resposta));
    }

    private JsonArray ValidaUsuario(String usuario, String senha) {
        JsonArray resposta = new JsonArray();
        JsonObject representante = new JsonObject();
        representante.addProperty("representanteID", "0");
        for (JsonElement linha : dados.getAsJsonArray("Usuarios")) {
            JsonObject u = linha.getAsJsonObject();
            if (u.get("usuario").getAsString().equals(usuario) && u.get("senha").getAsString().equals(senha)) {
                representante = u.deepCopy();
                representante.remove("senha");
            }
        }
        resposta.add(representante);
        return resposta;
    }

    /** Cada cliente recebido ganha os ids do servidor; a resposta liga o _id local a eles. */
    private synchronized JsonArray RecebeListaClientes(JsonArray clientes) {
        JsonArray resposta = new JsonArray();
        for (JsonElement elemento : clientes) {
            JsonObject cliente = elemento.getAsJsonObject();
            JsonObject linha = new JsonObject();
            linha.addProperty("ClienteId", String.valueOf(++ultimoId));
            linha.addProperty("ClienteEnderecoId", String.valueOf(++ultimoId));
            linha.addProperty("ClienteEndPrincipalId", linha.get("ClienteEnderecoId").getAsString());
            for (String[] campo : CAMPOS_CLIENTE) {
                linha.addProperty(campo[0], Texto(cliente, campo[1]));
            }
            dados.getAsJsonArray("RetornaListaClientes").add(linha);

            JsonObject ids = new JsonObject();
            ids.addProperty("Id", Texto(cliente, "_id"));
            for (String campo : new String[]{"ClienteId", "ClienteEnderecoId", "ClienteEndPrincipalId"}) {
                ids.add(campo, linha.get(campo));
            }
            resposta.add(ids);
        }
        return resposta;
    }

    /** Cada pedido recebido, com seus itens, ganha o PedidoID e a situacao do servidor. */
    private synchronized JsonArray RecebeListaPedidos(JsonArray pedidos) {
        JsonArray resposta = new JsonArray();
        for (JsonElement elemento : pedidos) {
            JsonObject pedido = elemento.getAsJsonObject();
            JsonObject linha = new JsonObject();
            linha.addProperty("Id", String.valueOf(++ultimoId));
            for (String campo : CAMPOS_PEDIDO) {
                linha.addProperty(campo, Texto(pedido, campo));
            }
            linha.addProperty("SituacaoPedido", SITUACAO_RECEBIDO);
            JsonArray itens = new JsonArray();
            if (pedido.has("ListaItens")) {
                for (JsonElement item : pedido.getAsJsonArray("ListaItens")) {
                    JsonObject linhaItem = new JsonObject();
                    linhaItem.addProperty("PedidoItemId", String.valueOf(++ultimoId));
                    for (String campo : CAMPOS_ITEM) {
                        linhaItem.addProperty(campo, Texto(item.getAsJsonObject(), campo));
                    }
                    itens.add(linhaItem);
                }
            }
            linha.add("ListaItens", itens);
            dados.getAsJsonArray("RetornaListaPedidos").add(linha);

            JsonObject ids = new JsonObject();
            ids.addProperty("Id", Texto(pedido, "_id"));
            ids.add("PedidoID", linha.get("Id"));
            ids.addProperty("SituacaoPedido", SITUACAO_RECEBIDO);
            resposta.add(ids);
        }
        return resposta;
    }

    /** As linhas cujo campo de mesmo nome que um parametro (sem o "id" final) tem o seu valor. */
    private synchronized JsonArray Filtrar(JsonArray linhas, Map<String, String> parametros) {
        JsonArray resposta = new JsonArray();
        for (JsonElement elemento : linhas) {
            boolean confere = true;
            for (Map.Entry<String, JsonElement> campo : elemento.getAsJsonObject().entrySet()) {
                String valor = parametros.get(Chave(campo.getKey()));
                if (valor != null && !valor.equals(campo.getValue().getAsString())) {
                    confere = false;
                }
            }
            if (confere) {
                resposta.add(elemento);
            }
        }
        return resposta;
    }

    private static String Chave(String nome) {
        String chave = nome.toLowerCase();
        return chave.endsWith("id") ? chave.substring(0, chave.length() - 2) : chave;
    }

    private static String Texto(JsonObject objeto, String campo) {
        return objeto.has(campo) && !objeto.get(campo).isJsonNull() ? objeto.get(campo).getAsString() : "";
    }

    private static JsonArray LerLista(String json) {
        return JsonParser.parseString(json).getAsJsonArray();
    }

    private static Map<String, String> LerParametros(String texto) {
        Map<String, String> parametros = new HashMap<>();
        if (texto != null && !texto.isEmpty()) {
            for (String par : texto.split("&")) {
                String[] chaveValor = par.split("=", 2);
                parametros.put(Chave(URLDecoder.decode(chaveValor[0], StandardCharsets.UTF_8)),
                        chaveValor.length > 1 ? URLDecoder.decode(chaveValor[1], StandardCharsets.UTF_8) : "");
            }
        }
        return parametros;
    }

    private static void Responder(HttpExchange troca, int status, String texto) throws IOException {
        byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }

    /** Roda sozinho: porta (8014) e arquivo de dados (stubs/dados.json) podem ser passados. */
    public static void main(String[] args) throws IOException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8014;
        Path arquivo = Paths.get(args.length > 1 ? args[1] : "stubs/dados.json");
        new ServidorForcaDeVendas(porta, arquivo).Iniciar();
        System.out.println("Servidor de pedidos (stand-in) em http://127.0.0.1:" + porta + "/ForcadeVendas.asmx/");
    }
}
