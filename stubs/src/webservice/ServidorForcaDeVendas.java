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
 * (stubs/dados.json). Parameters come in the query string or in a form-encoded body.
 */
public class ServidorForcaDeVendas {

    private final HttpServer servidor;
    private final JsonObject dados;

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
            default:
                Responder(troca, 404, "[]");
                return;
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

    private static Map<String, String> LerParametros(String texto) {
        Map<String, String> parametros = new HashMap<>();
        if (texto != null && !texto.isEmpty()) {
            for (String par : texto.split("&")) {
                String[] chaveValor = par.split("=", 2);
                parametros.put(URLDecoder.decode(chaveValor[0], StandardCharsets.UTF_8),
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
