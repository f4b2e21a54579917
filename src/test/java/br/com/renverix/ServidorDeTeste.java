package br.com.renverix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import webservice.ServidorForcaDeVendas;

/** Starts the stand-in web service on the port of Util.EnderecoWebService and waits for tasks. */
public class ServidorDeTeste {

    public static ServidorForcaDeVendas Iniciar() throws Exception {
        ServidorForcaDeVendas servidor = new ServidorForcaDeVendas(8014, Paths.get("stubs/dados.json"));
        servidor.Iniciar();
        return servidor;
    }

    /** Runs the main looper until the condition holds: AsyncTasks work on a real thread. */
    public static void Aguardar(BooleanSupplier condicao) throws InterruptedException {
        long fim = System.currentTimeMillis() + 15000;
        while (!condicao.getAsBoolean() && System.currentTimeMillis() < fim) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out waiting", condicao.getAsBoolean());
    }
}
