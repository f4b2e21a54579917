/*
 * Plain mutable record of a Representante: strings, long dates and references, and Double amounts
 * kept as private fields, each with one getter and one setter and no other behavior. Nothing
 * checks, trims or converts values: every setter stores its argument as given and every getter
 * returns what was stored, so null or empty strings pass through untouched. No constructor is
 * declared, so new Representante() starts with every long at 0, every String at null and the three
 * Double fields at null.
 */
package br.com.renverix.model;

public class Representante {

    /**
     * _id and ID are independent fields with separate accessor pairs; setting one never touches
     * the other, so code that reads both must fill both.
     */
    private long _id;

    private long ID;

    /**
     * The fields have capitalised names and the setter parameters are lower case, which is why the
     * setters can assign without this.; a parameter renamed to match its field, as in Nome = Nome,
     * would assign the parameter to itself and leave the field unchanged.
     */
    private String Nome;

    private String Usuario;

    private String Senha;

    private String NomeFantasia;

    private String Endereco;

    private long CidadeID;

    /**
     * The accessors for CEP are getCep and setCep, so under JavaBeans naming the property is cep,
     * not CEP.
     */
    private String CEP;

    private String Bairro;

    private String FisicaJuridica;

    private String InscricaoEstadual;

    /**
     * CNPJ follows the same pattern: getCnpj and setCnpj give the bean property cnpj.
     */
    private String CNPJ;

    private String Telefone;

    private String Fax;

    private String Celular;

    private String Site;

    private String Contato;

    private String Email;

    /**
     * DataInicio and DataFim are raw long values with no ordering check, so a DataFim smaller than
     * DataInicio is stored as given.
     */
    private long DataInicio;

    private long DataFim;

    /**
     * SaldoInicial and the two commission percentages are boxed Double and stay null until set;
     * writing double s = getSaldoInicial() on an unset object unboxes null and throws
     * NullPointerException.
     */
    private Double SaldoInicial;

    private Double PercentualComissaoFaturamento;

    private Double PercentualComissaoCobranca;

    /**
     * Like CidadeID, the fields SupervisorID, RegiaoID, FornecedorTransportadorID, ClienteID,
     * UsuarioID and UnidadeEmpresaID are numbers with no lookup or check. An unset one reads 0, so
     * 0 cannot be told apart from a reference that was never assigned.
     */
    private long SupervisorID;

    private long RegiaoID;

    private long FornecedorTransportadorID;

    /**
     * Descredenciado is a long, not a boolean; any number is accepted, and an unset value reads 0.
     */
    private long Descredenciado;

    private long ClienteID;

    private long UsuarioID;

    private long UnidadeEmpresaID;

    /**
     * PrevisaoEntrega and UltimaSincronia are free text; no format is imposed here, so a reader
     * that parses them must cope with null or any layout.
     */
    private String PrevisaoEntrega;

    private String UltimaSincronia;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public String getUsuario() {
        return Usuario;
    }

    public void setUsuario(String usuario) {
        Usuario = usuario;
    }

    public String getSenha() {
        return Senha;
    }

    public void setSenha(String senha) {
        Senha = senha;
    }

    public String getNomeFantasia() {
        return NomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        NomeFantasia = nomeFantasia;
    }

    public String getEndereco() {
        return Endereco;
    }

    public void setEndereco(String endereco) {
        Endereco = endereco;
    }

    public long getCidadeID() {
        return CidadeID;
    }

    public void setCidadeID(long cidadeID) {
        CidadeID = cidadeID;
    }

    public String getCep() {
        return CEP;
    }

    public void setCep(String cep) {
        CEP = cep;
    }

    public String getBairro() {
        return Bairro;
    }

    public void setBairro(String bairro) {
        Bairro = bairro;
    }

    public String getFisicaJuridica() {
        return FisicaJuridica;
    }

    public void setFisicaJuridica(String fisicaJuridica) {
        FisicaJuridica = fisicaJuridica;
    }

    public String getInscricaoEstadual() {
        return InscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        InscricaoEstadual = inscricaoEstadual;
    }

    public String getCnpj() {
        return CNPJ;
    }

    public void setCnpj(String cnpj) {
        CNPJ = cnpj;
    }

    public String getTelefone() {
        return Telefone;
    }

    public void setTelefone(String telefone) {
        Telefone = telefone;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getCelular() {
        return Celular;
    }

    public void setCelular(String celular) {
        Celular = celular;
    }

    public String getSite() {
        return Site;
    }

    public void setSite(String site) {
        Site = site;
    }

    public String getContato() {
        return Contato;
    }

    public void setContato(String contato) {
        Contato = contato;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public long getDataInicio() {
        return DataInicio;
    }

    public void setDataInicio(long dataInicio) {
        DataInicio = dataInicio;
    }

    public long getDataFim() {
        return DataFim;
    }

    public void setDataFim(long dataFim) {
        DataFim = dataFim;
    }

    public Double getSaldoInicial() {
        return SaldoInicial;
    }

    public void setSaldoInicial(Double saldoInicial) {
        SaldoInicial = saldoInicial;
    }

    public Double getPercentualComissaoFaturamento() {
        return PercentualComissaoFaturamento;
    }

    public void setPercentualComissaoFaturamento(Double percentualComissaoFaturamento) {
        PercentualComissaoFaturamento = percentualComissaoFaturamento;
    }

    public Double getPercentualComissaoCobranca() {
        return PercentualComissaoCobranca;
    }

    public void setPercentualComissaoCobranca(Double percentualComissaoCobranca) {
        PercentualComissaoCobranca = percentualComissaoCobranca;
    }

    public long getSupervisorID() {
        return SupervisorID;
    }

    public void setSupervisorID(long supervisorID) {
        SupervisorID = supervisorID;
    }

    public long getRegiaoID() {
        return RegiaoID;
    }

    public void setRegiaoID(long regiaoID) {
        RegiaoID = regiaoID;
    }

    public long getFornecedorTransportadorID() {
        return FornecedorTransportadorID;
    }

    public void setFornecedorTransportadorID(long fornecedorTransportadorID) {
        FornecedorTransportadorID = fornecedorTransportadorID;
    }

    public long getDescredenciado() {
        return Descredenciado;
    }

    public void setDescredenciado(long descredenciado) {
        Descredenciado = descredenciado;
    }

    public long getClienteID() {
        return ClienteID;
    }

    public void setClienteID(long clienteID) {
        ClienteID = clienteID;
    }

    public long getUsuarioID() {
        return UsuarioID;
    }

    public void setUsuarioID(long usuarioID) {
        UsuarioID = usuarioID;
    }

    public long getUnidadeEmpresaID() {
        return UnidadeEmpresaID;
    }

    public void setUnidadeEmpresaID(long unidadeEmpresaID) {
        UnidadeEmpresaID = unidadeEmpresaID;
    }

    public String getPrevisaoEntrega() {
        return PrevisaoEntrega;
    }

    public void setPrevisaoEntrega(String previsaoEntrega) {
        PrevisaoEntrega = previsaoEntrega;
    }

    public String getUltimaSincronia() {
        return UltimaSincronia;
    }

    public void setUltimaSincronia(String ultimaSincronia) {
        UltimaSincronia = ultimaSincronia;
    }
}
