/*
 * Mutable record for an order header. It carries identifiers, dates and numbers as strings, float
 * totals and percentages, a list of PedidoItem lines and an optional embedded Cliente. Its getters
 * and setters store and return values unchanged and compute nothing, so totals, counts and
 * statuses hold only what callers write. Three static helpers each build a new fixed list of
 * labels on every call. The five-argument constructor fills only a summary subset of fields and
 * leaves everything else at its default.
 */
package br.com.renverix.model;

import java.util.ArrayList;
import java.util.List;

public class Pedido {
    /**
     * _id and ID are separate fields, and neither setter touches the other.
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

    public void setID(long ID) {
        this.ID = ID;
    }

    private long UnidadeEmpresaID;

    public long getUnidadeEmpresaID() {
        return UnidadeEmpresaID;
    }

    public void setUnidadeEmpresaID(long UnidadeEmpresaID) {
        this.UnidadeEmpresaID = UnidadeEmpresaID;
    }

    private long RepresentanteID;

    public long getRepresentanteID() {
        return RepresentanteID;
    }

    public void setRepresentanteID(long RepresentanteID) {
        this.RepresentanteID = RepresentanteID;
    }

    /**
     * Cliente_ID is independent of the Cliente object field further down. Setting either one does
     * not update the other, so the two can refer to different customers.
     */
    private long Cliente_ID;

    public long getCliente_ID() {
        return Cliente_ID;
    }

    public void setCliente_ID(long ClienteID) {
        this.Cliente_ID = ClienteID;
    }

    private long ClienteEnderecoID;

    public long getClienteEnderecoID() {
        return ClienteEnderecoID;
    }

    public void setClienteEnderecoID(long ClienteEnderecoID) {
        this.ClienteEnderecoID = ClienteEnderecoID;
    }

    /**
     * Status and SituacaoPedido are two unrelated String fields. Writing one leaves the other as
     * it was.
     */
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    private String NumeroPedidoRepresentante;

    public String getNumeroPedidoRepresentante() {
        return NumeroPedidoRepresentante;
    }

    public void setNumeroPedidoRepresentante(String NumeroPedidoRepresentante) {
        this.NumeroPedidoRepresentante = NumeroPedidoRepresentante;
    }

    /**
     * DataEmissao, DataEntrega and DataCancelamento are plain Strings. No parsing or format check
     * happens here, so their order or validity is never compared.
     */
    private String DataEmissao;

    public String getDataEmissao() {
        return DataEmissao;
    }

    public void setDataEmissao(String DataEmissao) {
        this.DataEmissao = DataEmissao;
    }

    private String DataEntrega;

    public String getDataEntrega() {
        return DataEntrega;
    }

    public void setDataEntrega(String DataEntrega) {
        this.DataEntrega = DataEntrega;
    }

    private long CondicaoPagamentoID;

    public long getCondicaoPagamentoID() {
        return CondicaoPagamentoID;
    }

    public void setCondicaoPagamentoID(long CondicaoPagamentoID) {
        this.CondicaoPagamentoID = CondicaoPagamentoID;
    }

    private String NumeroPedidoCliente;

    public String getNumeroPedidoCliente() {
        return NumeroPedidoCliente;
    }

    public void setNumeroPedidoCliente(String NumeroPedidoCliente) {
        this.NumeroPedidoCliente = NumeroPedidoCliente;
    }

    private long TabelaPrecoID;

    public long getTabelaPrecoID() {
        return TabelaPrecoID;
    }

    public void setTabelaPrecoID(long TabelaPrecoID) {
        this.TabelaPrecoID = TabelaPrecoID;
    }

    /**
     * ValorPedido is a float, so it keeps about seven significant digits. setListaItens does not
     * recompute it.
     */
    private float ValorPedido;

    public float getValorPedido() {
        return ValorPedido;
    }

    public void setValorPedido(float ValorPedido) {
        this.ValorPedido = ValorPedido;
    }

    private String MotivoCancelamento;

    public String getMotivoCancelamento() {
        return MotivoCancelamento;
    }

    public void setMotivoCancelamento(String MotivoCancelamento) {
        this.MotivoCancelamento = MotivoCancelamento;
    }

    private String DataCancelamento;

    public String getDataCancelamento() {
        return DataCancelamento;
    }

    public void setDataCancelamento(String DataCancelamento) {
        this.DataCancelamento = DataCancelamento;
    }

    private String Observacoes;

    public String getObservacoes() {
        return Observacoes;
    }

    public void setObservacoes(String Observacoes) {
        this.Observacoes = Observacoes;
    }

    /**
     * PercentualDesconto and PercentualDesconto2 are stored side by side. This class never
     * combines them or applies them to ValorPedido.
     */
    private float PercentualDesconto;

    public float getPercentualDesconto() {
        return PercentualDesconto;
    }

    public void setPercentualDesconto(float PercentualDesconto) {
        this.PercentualDesconto = PercentualDesconto;
    }

    private String TipoFrete;

    public String getTipoFrete() {
        return TipoFrete;
    }

    public void setTipoFrete(String TipoFrete) {
        this.TipoFrete = TipoFrete;
    }

    /**
     * MarcaPedido is a free String. Nothing here checks it against Marca.Listar.
     */
    private String MarcaPedido;

    public String getMarcaPedido() {
        return MarcaPedido;
    }

    public void setMarcaPedido(String MarcaPedido) {
        this.MarcaPedido = MarcaPedido;
    }

    /**
     * Because this field shares its name with the FormaPagamento class, the simple name
     * FormaPagamento inside Pedido refers to this String. The class's static helpers must be
     * reached by their fully qualified name here.
     */
    private String FormaPagamento;

    public String getFormaPagamento() {
        return FormaPagamento;
    }

    public void setFormaPagamento(String FormaPagamento) {
        this.FormaPagamento = FormaPagamento;
    }

    /**
     * ListaItens is null until set. The getter hands back the stored list itself, so adding or
     * removing through it changes this Pedido's items directly. PecasPedido and ValorPedido are
     * not kept in step with the list.
     */
    private List<PedidoItem> ListaItens;

    public List<PedidoItem> getListaItens() {
        return ListaItens;
    }

    public void setListaItens(List<PedidoItem> ListaItens) {
        this.ListaItens = ListaItens;
    }

    private String PedidoMostruario;

    public String getPedidoMostruario() {
        return PedidoMostruario;
    }

    public void setPedidoMostruario(String PedidoMostruario) {
        this.PedidoMostruario = PedidoMostruario;
    }

    private float PercentualDesconto2;

    public float getPercentualDesconto2() {
        return PercentualDesconto2;
    }

    public void setPercentualDesconto2(float PercentualDesconto2) {
        this.PercentualDesconto2 = PercentualDesconto2;
    }


    /**
     * PecasPedido is a long, set only by its setter or by the five-argument constructor.
     */
    private long PecasPedido;

    public long getPecasPedido() {
        return PecasPedido;
    }

    public void setPecasPedido(long PecasPedido) {
        this.PecasPedido = PecasPedido;
    }

    private String SituacaoPedido;

    public String getSituacaoPedido() {
        return SituacaoPedido;
    }

    public void setSituacaoPedido(String SituacaoPedido) {
        this.SituacaoPedido = SituacaoPedido;
    }

    /**
     * EnviarEmail is a String rather than a boolean, so any text or null is accepted.
     */
    private String EnviarEmail;

    public String getEnviarEmail() {
        return EnviarEmail;
    }

    public void setEnviarEmail(String EnviarEmail) {
        this.EnviarEmail = EnviarEmail;
    }

    /**
     * Cliente is null until set, both after the no-argument constructor and after the
     * five-argument one.
     */
    private Cliente Cliente;

    public Cliente getCliente() {
        return Cliente;
    }

    public void setCliente(Cliente Cliente) {
        this.Cliente = Cliente;
    }

    public static List<String> ListarSituacao() {
        List<String> lista = new ArrayList<>();
        lista.add("TODOS");
        lista.add("EM DIGITAÇÃO");
        lista.add("AGUARDANDO TRANSMISSÃO");
        lista.add("AGUARDANDO APROVAÇÃO VENDAS");
        lista.add("CANCELADO PELO FINANCEIRO");
        lista.add("LIBERADO PELO FINANCEIRO");
        lista.add("LIBERADO PARA ENTREGA");
        lista.add("PEDIDO LIBERADO P/FATURAMENTO");
        lista.add("FATURADO");
        lista.add("PARCIALMENTE");
        return lista;
    }

    /**
     * ListarTipoPedido returns three labels in a fixed order, with "PEDIDO NORMAL" first. A new
     * list is built per call.
     */
    public static List<String> ListarTipoPedido() {
        List<String> lista = new ArrayList<>();
        lista.add("PEDIDO NORMAL");
        lista.add("BONIFICAÇÃO/TROCA");
        lista.add("PEDIDO DE PRONTA ENTREGA");
        return lista;
    }

    /**
     * ListarSimNao returns "SIM" at index 0 and "NÃO" at index 1 in a new list each time.
     */
    public static List<String> ListarSimNao() {
        List<String> lista = new ArrayList<>();
        lista.add("SIM");
        lista.add("NÃO");
        return lista;
    }



    /**
     * The no-argument constructor leaves every field at its default: longs and floats at 0,
     * Strings, ListaItens and Cliente at null.
     */
    public Pedido() {
    }

    /**
     * This constructor assigns its five values straight to the fields without going through the
     * setters. ID, the other identifiers, dates other than DataEmissao, ListaItens and Cliente
     * keep their defaults.
     */
    public Pedido(String NumeroPedidoRepresentante, String DataEmissao, long PecasPedido,
                  float ValorPedido, String SituacaoPedido) {
        this.NumeroPedidoRepresentante = NumeroPedidoRepresentante;
        this.DataEmissao = DataEmissao;
        this.ValorPedido = ValorPedido;
        this.PecasPedido = PecasPedido;
        this.SituacaoPedido = SituacaoPedido;
    }
}
