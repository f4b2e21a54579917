/*
 * Mutable data holder for a customer record: two long identifiers, names, registration codes,
 * contact strings, address text and several long fields whose names end in ID. Every field is
 * private and has a getter and setter that store or return the value exactly as given, with no
 * validation, trimming or copying. The long fields start at 0 and the String fields start at null,
 * so an object that was only partly filled still reads cleanly. toString is the only method that
 * combines fields, joining ID and Nome into a display label.
 */
package br.com.renverix.model;

public class Cliente {
    /**
     * _id is held apart from ID below, and this class never copies one into the other. Code that
     * fills a Cliente must set whichever identifier is read later.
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

    private String Nome;

    public String getNome() {
        return Nome;
    }

    /**
     * The accessors for this field are spelled getCnpj and setCnpj, so JavaBeans introspection
     * reports the property as cnpj rather than CNPJ.
     */
    private String CNPJ;

    public String getCnpj() {
        return CNPJ;
    }

    public void setCnpj(String cnpj) {
        this.CNPJ = cnpj;
    }

    public void setNome(String nome) {
        this.Nome = nome;
    }

    /**
     * The label uses ID and Nome only. For ID 42 and Nome "Loja" the result is "42 - Loja". If
     * Nome was never set, string concatenation prints it as "null", giving "42 - null".
     */
    @Override
    public String toString() {
        return ID + " - " + Nome;
    }

    private String Inscricao;

    public String getInscricao() {
        return Inscricao;
    }

    public void setInscricao(String inscricao) {
        this.Inscricao = inscricao;
    }

    private String Observacoes;

    public String getObservacoes() {
        return Observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.Observacoes = observacoes;
    }

    private String Email;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    private String Site;

    public String getSite() {
        return Site;
    }

    public void setSite(String site) {
        this.Site = site;
    }

    /**
     * ClienteEnderecoID and ClienteEndPrincipalID are two independent fields. Neither setter
     * updates the other, so the two values can differ.
     */
    private long ClienteEnderecoID;

    public long getClienteEnderecoID() {
        return ClienteEnderecoID;
    }

    public void setClienteEnderecoID(long ClienteEnderecoID) {
        this.ClienteEnderecoID = ClienteEnderecoID;
    }

    private long ClienteEndPrincipalID;

    public long getClienteEndPrincipalID() {
        return ClienteEndPrincipalID;
    }

    public void setClienteEndPrincipalID(long ClienteEndPrincipalID) {
        this.ClienteEndPrincipalID = ClienteEndPrincipalID;
    }

    private String Fantasia;

    public String getFantasia() {
        return Fantasia;
    }

    public void setFantasia(String Fantasia) {
        this.Fantasia = Fantasia;
    }

    private long CidadeID;

    public long getCidadeID() {
        return CidadeID;
    }

    public void setCidadeID(long CidadeID) {
        this.CidadeID = CidadeID;
    }

    private long CondicaoPagamentoID;

    public long getCondicaoPagamentoID() {
        return CondicaoPagamentoID;
    }

    public void setCondicaoPagamentoID(long CondicaoPagamentoID) {
        this.CondicaoPagamentoID = CondicaoPagamentoID;
    }

    /**
     * TpPessoa and Status are free Strings. The class accepts any text, including null.
     */
    private String TpPessoa;

    public String getTpPessoa() {
        return TpPessoa;
    }

    public void setTpPessoa(String TpPessoa) {
        this.TpPessoa = TpPessoa;
    }

    private long TpEnderecoID;

    public long getTpEnderecoID() {
        return TpEnderecoID;
    }

    public void setTpEnderecoID(long TpEnderecoID) {
        this.TpEnderecoID = TpEnderecoID;
    }

    private long SegmentoID;

    public long getSegmentoID() {
        return SegmentoID;
    }

    public void setSegmentoID(long SegmentoID) {
        this.SegmentoID = SegmentoID;
    }

    private String Bairro;

    public String getBairro() {
        return Bairro;
    }

    public void setBairro(String Bairro) {
        this.Bairro = Bairro;
    }

    private String CaixaPostal;

    public String getCaixaPostal() {
        return CaixaPostal;
    }

    public void setCaixaPostal(String CaixaPostal) {
        this.CaixaPostal = CaixaPostal;
    }

    private String Celular;

    public String getCelular() {
        return Celular;
    }

    public void setCelular(String Celular) {
        this.Celular = Celular;
    }

    private String Cep;

    public String getCep() {
        return Cep;
    }

    public void setCep(String Cep) {
        this.Cep = Cep;
    }

    private String CodigoSuframa;

    public String getCodigoSuframa() {
        return CodigoSuframa;
    }

    public void setCodigoSuframa(String CodigoSuframa) {
        this.CodigoSuframa = CodigoSuframa;
    }

    private String Complemento;

    public String getComplemento() {
        return Complemento;
    }

    public void setComplemento(String Complemento) {
        this.Complemento = Complemento;
    }

    private String Contato;

    public String getContato() {
        return Contato;
    }

    public void setContato(String Contato) {
        this.Contato = Contato;
    }

    /**
     * Numero is a long, unlike the surrounding text fields, so it defaults to 0 rather than null
     * and cannot hold letters or suffixes.
     */
    private long Numero;

    public long getNumero() {
        return Numero;
    }

    public void setNumero(long Numero) {
        this.Numero = Numero;
    }

    /**
     * Simples is a long, not a boolean. The class places no limit on its value.
     */
    private long Simples;

    public long getSimples() {
        return Simples;
    }

    public void setSimples(long Simples) {
        this.Simples = Simples;
    }

    private String Telefone;

    public String getTelefone() {
        return Telefone;
    }

    public void setTelefone(String Telefone) {
        this.Telefone = Telefone;
    }

    private String Endereco;

    public String getEndereco() {
        return Endereco;
    }

    public void setEndereco(String Endereco) {
        this.Endereco = Endereco;
    }

    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    private String Fax;

    public String getFax() {
        return Fax;
    }

    public void setFax(String Fax) {
        this.Fax = Fax;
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
     * This value is stored as a String rather than a date type, so this class neither parses it
     * nor checks its format. Whatever text is set comes back unchanged.
     */
    private String DataProrrogacaoBloqueio;

    public String getDataProrrogacaoBloqueio() {
        return DataProrrogacaoBloqueio;
    }

    public void setDataProrrogacaoBloqueio(String DataProrrogacaoBloqueio) {
        this.DataProrrogacaoBloqueio = DataProrrogacaoBloqueio;
    }
}
