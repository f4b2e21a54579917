package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * STAND-IN for the catalog server (catalog.example:8080), which can't be had here: serves the
 * files of a folder (stubs/cartela) under the path /cartela/.
 */
public class ServidorCatalogo {

    private final HttpServer servidor;
    private final Path pasta;

    public ServidorCatalogo(int porta, Path pasta) throws IOException {
        this.pasta = pasta.toAbsolutePath().normalize();
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        servidor.createContext("/cartela/", this::Atender);
    }

    public void Iniciar() {
        servidor.start();
    }

    public void Parar() {
        servidor.stop(0);
    }

    private void Atender(HttpExchange troca) throws IOException {
        Path arquivo = pasta.resolve(troca.getRequestURI().getPath().substring("/cartela/".length())).normalize();
        if (!arquivo.startsWith(pasta) || !Files.isRegularFile(arquivo)) {
            troca.sendResponseHeaders(404, -1);
            troca.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(arquivo);
        troca.getResponseHeaders().set("Content-Type", "image/jpeg");
        troca.sendResponseHeaders(200, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }

    /** Roda sozinho: porta (8080) e pasta (stubs/cartela) podem ser passadas. */
    public static void main(String[] args) throws IOException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new ServidorCatalogo(porta, Paths.get(args.length > 1 ? args[1] : "stubs/cartela")).Iniciar();
        System.out.println("Catalogo (stand-in) em http://127.0.0.1:" + porta + "/cartela/");
    }
}
