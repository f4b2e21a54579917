/*
 * Checked exception that carries only a message, or a message plus the underlying cause.
 */
package br.com.renverix.model.exception;

public class PedidoException extends Exception {

    private static final long serialVersionUID = 1L;

    public PedidoException(String message) {
        super(message);
    }

    public PedidoException(String message, Throwable cause) {
        super(message, cause);
    }

}
