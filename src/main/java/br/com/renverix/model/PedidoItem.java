/*
 * Mutable record for one order line, the element type of Pedido's ListaItens. It holds long
 * identifiers, float quantities and a float price. The class stores values as given and derives
 * nothing from them.
 */
package br.com.renverix.model;

public class PedidoItem {
    /**
     * _id and ID are independent fields, and each starts at 0.
     */
    private long _id;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    private long ID;

    public long getID() {
        return ID;
    }

    public void setID(long id) {
        this.ID = id;
    }

    /**
     * Pedido_Id and PedidoId are two separate fields. Each setter writes only its own field, so
     * reading one after setting the other returns 0.
     */
    private long Pedido_Id;

    public long getPedido_Id() {
        return Pedido_Id;
    }

    public void setPedido_Id(long PedidoId) {
        this.Pedido_Id = PedidoId;
    }

    private long PedidoId;

    public long getPedidoId() {
        return PedidoId;
    }

    public void setPedidoId(long PedidoId) {
        this.PedidoId = PedidoId;
    }

    private long CorId;

    public long getCorId() {
        return CorId;
    }

    public void setCorId(long CorId) {
        this.CorId = CorId;
    }

    private long TamanhoId;

    public long getTamanhoId() {
        return TamanhoId;
    }

    public void setTamanhoId(long TamanhoId) {
        this.TamanhoId = TamanhoId;
    }

    private long ItemId;

    public long getItemId() {
        return ItemId;
    }

    public void setItemId(long ItemId) {
        this.ItemId = ItemId;
    }

    /**
     * Quantidade and QuantidadeCancelada are independent floats. Nothing here subtracts one from
     * the other or limits the cancelled amount to the ordered amount.
     */
    private float Quantidade;

    public float getQuantidade() {
        return Quantidade;
    }

    public void setQuantidade(float Quantidade) {
        this.Quantidade = Quantidade;
    }

    /**
     * Preco is a float taken as given and is never multiplied by a quantity here.
     */
    private float Preco;

    public float getPreco() {
        return Preco;
    }

    public void setPreco(float Preco) {
        this.Preco = Preco;
    }

    /**
     * Sortido is a long, not a boolean, and defaults to 0.
     */
    private long Sortido;

    public long getSortido() {
        return Sortido;
    }

    public void setSortido(long Sortido) {
        this.Sortido = Sortido;
    }

    private float QuantidadeCancelada;

    public float getQuantidadeCancelada() {
        return QuantidadeCancelada;
    }

    public void setQuantidadeCancelada(float QuantidadeCancelada) {
        this.QuantidadeCancelada = QuantidadeCancelada;
    }

    /**
     * PecaId is stored alongside ItemId, CorId and TamanhoId without any cross-check, so the four
     * values can disagree.
     */
    private long PecaId;

    public long getPecaId() {
        return PecaId;
    }

    public void setPecaId(long PecaId) {
        this.PecaId = PecaId;
    }
}
