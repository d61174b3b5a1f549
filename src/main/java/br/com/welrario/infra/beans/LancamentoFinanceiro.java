/*
 * Holds one financial entry as a mutable bean: the company, origin and destination accounts,
 * supplier, point of sale, shift and financial title as object references, two timestamps, an
 * amount, a description and two flags. Callers fill it through the setters and read it through the
 * getters, which store and return the references with no checks or conversion. equals, canEqual
 * and hashCode work together over the same fourteen fields, so two entries count as equal only
 * when all of them match.
 */
package br.com.welrario.infra.beans;

import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.PontoVenda;
import br.com.systech.classes.beans.Turno;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * A financial entry bean. Every field is mutable and all of them feed equals and hashCode. An
 * instance used as a HashMap key or HashSet element must not be changed while stored, or lookups
 * will miss it.
 */
public class LancamentoFinanceiro {
    /**
     * A primitive int, so a freshly built entry reads 0 here. equals compares it with != rather
     * than equals, and it can never be null.
     */
    private int codigo;
    private Empresa codigo_empresa;
    /**
     * equals compares origin with origin and destination with destination. Swapping the two
     * accounts gives an unequal entry unless the two Conta objects are themselves equal.
     */
    private Conta codigo_conta_origem;
    private Conta codigo_conta_destino;
    /**
     * The supplier is typed as Cliente. Its equality and printed form therefore come from
     * Cliente's own equals and toString.
     */
    private Cliente codigo_fornecedor;
    private PontoVenda codigo_ponto_venda;
    private Turno codigo_turno;
    /**
     * LocalDateTime.equals matches date and time down to the nanosecond. A value truncated to
     * seconds on one entry but not on the other makes the two entries unequal.
     */
    private LocalDateTime data_ponto_venda;
    private LocalDateTime data;
    /**
     * BigDecimal.equals also compares scale, so 10.0 and 10.00 make two entries unequal and
     * usually give different hashes. Normalize the scale first if those should count as the same.
     */
    private BigDecimal valor;
    /**
     * Compared with String.equals, which is case-sensitive, so descriptions "Caixa" and "caixa"
     * make two entries unequal.
     */
    private String descricao;
    /**
     * Both flags are primitive booleans, so they start false. They take part in equals, hashCode
     * and toString like every other field.
     */
    private boolean lancamento_automatico;
    private boolean lancamento_protegido;
    private TituloFinanceiro codigo_titulo_financeiro;

    public int getCodigo() {
        return codigo;
    }

    public Empresa getCodigo_empresa() {
        return codigo_empresa;
    }

    public Conta getCodigo_conta_origem() {
        return codigo_conta_origem;
    }

    public Conta getCodigo_conta_destino() {
        return codigo_conta_destino;
    }

    public Cliente getCodigo_fornecedor() {
        return codigo_fornecedor;
    }

    public PontoVenda getCodigo_ponto_venda() {
        return codigo_ponto_venda;
    }

    public Turno getCodigo_turno() {
        return codigo_turno;
    }

    public LocalDateTime getData_ponto_venda() {
        return data_ponto_venda;
    }

    public LocalDateTime getData() {
        return data;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean isLancamento_automatico() {
        return lancamento_automatico;
    }

    public boolean isLancamento_protegido() {
        return lancamento_protegido;
    }

    public TituloFinanceiro getCodigo_titulo_financeiro() {
        return codigo_titulo_financeiro;
    }

    /**
     * Any int is stored as given, including 0 or a negative number; nothing here checks it for
     * uniqueness.
     */
    public void setCodigo(final int codigo) {
        this.codigo = codigo;
    }

    public void setCodigo_empresa(final Empresa codigo_empresa) {
        this.codigo_empresa = codigo_empresa;
    }

    public void setCodigo_conta_origem(final Conta codigo_conta_origem) {
        this.codigo_conta_origem = codigo_conta_origem;
    }

    public void setCodigo_conta_destino(final Conta codigo_conta_destino) {
        this.codigo_conta_destino = codigo_conta_destino;
    }

    public void setCodigo_fornecedor(final Cliente codigo_fornecedor) {
        this.codigo_fornecedor = codigo_fornecedor;
    }

    public void setCodigo_ponto_venda(final PontoVenda codigo_ponto_venda) {
        this.codigo_ponto_venda = codigo_ponto_venda;
    }

    public void setCodigo_turno(final Turno codigo_turno) {
        this.codigo_turno = codigo_turno;
    }

    public void setData_ponto_venda(final LocalDateTime data_ponto_venda) {
        this.data_ponto_venda = data_ponto_venda;
    }

    public void setData(final LocalDateTime data) {
        this.data = data;
    }

    /**
     * Stores the BigDecimal exactly as passed, scale included, because equals and hashCode are
     * sensitive to that scale.
     */
    public void setValor(final BigDecimal valor) {
        this.valor = valor;
    }

    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }

    public void setLancamento_automatico(final boolean lancamento_automatico) {
        this.lancamento_automatico = lancamento_automatico;
    }

    public void setLancamento_protegido(final boolean lancamento_protegido) {
        this.lancamento_protegido = lancamento_protegido;
    }

    public void setCodigo_titulo_financeiro(final TituloFinanceiro codigo_titulo_financeiro) {
        this.codigo_titulo_financeiro = codigo_titulo_financeiro;
    }

    /**
     * Equal only when codigo, both flags and every reference field match, with null matching only
     * null. The primitive fields are checked first, so a mismatch there returns before any object
     * comparison.
     */
    @Override
    public boolean equals(final Object o) {
        // A quick return for comparing an entry with itself, which skips all fourteen field
        // checks.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here instead of throwing a
        // NullPointerException.
        if (!(o instanceof LancamentoFinanceiro)) {
            return false;
        }
        LancamentoFinanceiro other = (LancamentoFinanceiro) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse plain LancamentoFinanceiro instances.
        if (!other.canEqual(this)) {
            return false;
        }
        // Codigo is compared before anything else, so entries with different codes are told apart
        // without calling any related object's equals.
        if (this.getCodigo() != other.getCodigo()) {
            return false;
        }
        if (this.isLancamento_automatico() != other.isLancamento_automatico()) {
            return false;
        }
        if (this.isLancamento_protegido() != other.isLancamento_protegido()) {
            return false;
        }
        // Each reference field is read through its getter, so a subclass overriding a getter
        // changes what is compared.
        Object this$codigo_empresa = this.getCodigo_empresa();
        Object other$codigo_empresa = other.getCodigo_empresa();
        // Here is how the ternary works. When this side is null, the entries differ only if the
        // other side is not null. Otherwise the field's own equals decides, so this side's field
        // is never dereferenced while null.
        if (this$codigo_empresa == null ? other$codigo_empresa != null : !this$codigo_empresa.equals(other$codigo_empresa)) {
            return false;
        }
        Object this$codigo_conta_origem = this.getCodigo_conta_origem();
        Object other$codigo_conta_origem = other.getCodigo_conta_origem();
        if (this$codigo_conta_origem == null ? other$codigo_conta_origem != null : !this$codigo_conta_origem.equals(other$codigo_conta_origem)) {
            return false;
        }
        Object this$codigo_conta_destino = this.getCodigo_conta_destino();
        Object other$codigo_conta_destino = other.getCodigo_conta_destino();
        if (this$codigo_conta_destino == null ? other$codigo_conta_destino != null : !this$codigo_conta_destino.equals(other$codigo_conta_destino)) {
            return false;
        }
        Object this$codigo_fornecedor = this.getCodigo_fornecedor();
        Object other$codigo_fornecedor = other.getCodigo_fornecedor();
        if (this$codigo_fornecedor == null ? other$codigo_fornecedor != null : !this$codigo_fornecedor.equals(other$codigo_fornecedor)) {
            return false;
        }
        Object this$codigo_ponto_venda = this.getCodigo_ponto_venda();
        Object other$codigo_ponto_venda = other.getCodigo_ponto_venda();
        if (this$codigo_ponto_venda == null ? other$codigo_ponto_venda != null : !this$codigo_ponto_venda.equals(other$codigo_ponto_venda)) {
            return false;
        }
        Object this$codigo_turno = this.getCodigo_turno();
        Object other$codigo_turno = other.getCodigo_turno();
        if (this$codigo_turno == null ? other$codigo_turno != null : !this$codigo_turno.equals(other$codigo_turno)) {
            return false;
        }
        Object this$data_ponto_venda = this.getData_ponto_venda();
        Object other$data_ponto_venda = other.getData_ponto_venda();
        if (this$data_ponto_venda == null ? other$data_ponto_venda != null : !this$data_ponto_venda.equals(other$data_ponto_venda)) {
            return false;
        }
        Object this$data = this.getData();
        Object other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) {
            return false;
        }
        Object this$valor = this.getValor();
        Object other$valor = other.getValor();
        // Example: two entries identical except that one amount was set from "10.0" and the other
        // from "10.00". BigDecimal.equals returns false, so equals returns false at this step.
        if (this$valor == null ? other$valor != null : !this$valor.equals(other$valor)) {
            return false;
        }
        Object this$descricao = this.getDescricao();
        Object other$descricao = other.getDescricao();
        if (this$descricao == null ? other$descricao != null : !this$descricao.equals(other$descricao)) {
            return false;
        }
        Object this$codigo_titulo_financeiro = this.getCodigo_titulo_financeiro();
        Object other$codigo_titulo_financeiro = other.getCodigo_titulo_financeiro();
        // The last field's result is returned directly. True means every earlier check passed and
        // this field matched as well, both null or equal by its own equals.
        return !(this$codigo_titulo_financeiro == null ? other$codigo_titulo_financeiro != null : !this$codigo_titulo_financeiro.equals(other$codigo_titulo_financeiro));
    }

    /**
     * A subclass that adds fields to equals must override this to test instanceof its own type.
     * Otherwise a base instance could equal a subclass instance in one direction only.
     */
    protected boolean canEqual(final Object other) {
        // Accepts any LancamentoFinanceiro, subclasses included. A subclass that does not override
        // this can therefore equal a base instance whenever all the shared fields match.
        return other instanceof LancamentoFinanceiro;
    }

    /**
     * Must combine exactly the fields equals compares, so equal entries hash alike. Each step
     * multiplies by 59 and adds the next field's hash. int overflow wraps silently, which is
     * harmless for a hash.
     */
    @Override
    public int hashCode() {
        // 59 is the multiplier and 1 the seed. Changing either changes every hash, but not
        // correctness, as long as equals and hashCode still cover the same fields.
        int PRIME = 59;
        int result = 1;
        // Worked number: with codigo 5 the running result becomes 1*59+5 = 64.
        result = result * PRIME + this.getCodigo();
        // The constants 79 and 97 keep true and false apart. A null reference below adds 43
        // instead of throwing.
        result = result * PRIME + (this.isLancamento_automatico() ? 79 : 97);
        // Continuing the example with both flags false, the first step gives 64*59+97 = 3873 and
        // this step gives 3873*59+97 = 228604.
        result = result * PRIME + (this.isLancamento_protegido() ? 79 : 97);
        Object $codigo_empresa = this.getCodigo_empresa();
        // The order of these steps shapes the value but not the contract. Equal entries still hash
        // alike as long as every field compared in equals appears here once.
        result = result * PRIME + ($codigo_empresa == null ? 43 : $codigo_empresa.hashCode());
        Object $codigo_conta_origem = this.getCodigo_conta_origem();
        result = result * PRIME + ($codigo_conta_origem == null ? 43 : $codigo_conta_origem.hashCode());
        Object $codigo_conta_destino = this.getCodigo_conta_destino();
        result = result * PRIME + ($codigo_conta_destino == null ? 43 : $codigo_conta_destino.hashCode());
        Object $codigo_fornecedor = this.getCodigo_fornecedor();
        result = result * PRIME + ($codigo_fornecedor == null ? 43 : $codigo_fornecedor.hashCode());
        Object $codigo_ponto_venda = this.getCodigo_ponto_venda();
        result = result * PRIME + ($codigo_ponto_venda == null ? 43 : $codigo_ponto_venda.hashCode());
        Object $codigo_turno = this.getCodigo_turno();
        result = result * PRIME + ($codigo_turno == null ? 43 : $codigo_turno.hashCode());
        Object $data_ponto_venda = this.getData_ponto_venda();
        result = result * PRIME + ($data_ponto_venda == null ? 43 : $data_ponto_venda.hashCode());
        Object $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        Object $valor = this.getValor();
        // This uses BigDecimal.hashCode, which depends on scale as well as value. That keeps it
        // consistent with the BigDecimal.equals used above.
        result = result * PRIME + ($valor == null ? 43 : $valor.hashCode());
        Object $descricao = this.getDescricao();
        result = result * PRIME + ($descricao == null ? 43 : $descricao.hashCode());
        Object $codigo_titulo_financeiro = this.getCodigo_titulo_financeiro();
        result = result * PRIME + ($codigo_titulo_financeiro == null ? 43 : $codigo_titulo_financeiro.hashCode());
        // After many multiplications the wrapped value can be negative. Hash-based collections
        // accept any int.
        return result;
    }

    /**
     * Calls toString on each related object, so the text depends on those classes. Unset fields
     * print as "null".
     */
    public String toString() {
        // The fields are printed in a different order from their declaration, with the flags near
        // the end. valor uses BigDecimal.toString, which can print exponent form such as 1E+3, and
        // the timestamps print in ISO-8601 form.
        return "LancamentoFinanceiro(codigo=" + this.getCodigo() + ", codigo_empresa=" + this.getCodigo_empresa() + ", codigo_conta_origem=" + this.getCodigo_conta_origem() + ", codigo_conta_destino=" + this.getCodigo_conta_destino() + ", codigo_fornecedor=" + this.getCodigo_fornecedor() + ", codigo_ponto_venda=" + this.getCodigo_ponto_venda() + ", codigo_turno=" + this.getCodigo_turno() + ", data_ponto_venda=" + this.getData_ponto_venda() + ", data=" + this.getData() + ", valor=" + this.getValor() + ", descricao=" + this.getDescricao() + ", lancamento_automatico=" + this.isLancamento_automatico() + ", lancamento_protegido=" + this.isLancamento_protegido() + ", codigo_titulo_financeiro=" + this.getCodigo_titulo_financeiro() + ")";
    }
}
