/*
 * Defines Convenio as a JPA entity with validation annotations, holding a FonteRecurso link, an
 * Integer tipo, cnpjConcedente, numero, three dates and four money amounts. The FonteRecurso link
 * is held twice: as a public transient string id that JPA does not store, and as the mapped
 * association joined on column idFonteRecurso. The SicapKey lists four key paths and reaches the
 * first through the fonteRecurso association. The nested Tipo enum gives two codes, 1 and 2, as
 * Integer values of the same type as the tipo field.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import org.hibernate.validator.constraints.Length;

/**
 * The explicit entity name Convenio is the one JPQL queries use, and FonteRecurso is the only
 * relationship the key declares.
 */
@Entity(name = "Convenio")
@SicapKey(
        keys = "fonteRecurso.idFonteRecurso, tipo, cnpjConcedente, numero",
        relationship = "FonteRecurso")
public class Convenio extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -5516053089104624849L;

    @Transient
    @JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
    public String idFonteRecurso;

    /**
     * CascadeType.MERGE means that merging a Convenio also merges the referenced FonteRecurso,
     * while persist and remove do not cascade.
     */
    @ManyToOne(cascade=CascadeType.MERGE)
    @JoinColumn(name = "idFonteRecurso")
    @JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
    private FonteRecurso fonteRecurso;

    @JayValEnum
    @JayValNotNull
    private Integer tipo;

    /**
     * No validation annotation is set here, although the field is one of the SicapKey key paths.
     */
    private String cnpjConcedente;

    /**
     * Hibernate's Length accepts null, so a null numero passes; a non-null value needs 1 to 20
     * characters, so "" fails.
     */
    @Length(min = 1, max = 20, message = "O campo 'numero' deve conter entre 1 e 20 caracteres!")
    private String numero;

    @JayValNotNull(message = "O campo 'data' não pode ser nulo!")
    private Date data;

    @JayValNotNull(message = "O campo 'inicioVigencia' não pode ser nulo!")
    private Date inicioVigencia;

    @JayValNotNull(message = "O campo 'finalVigencia' não pode ser nulo!")
    private Date finalVigencia;

    /**
     * Precision 18 with scale 2 allows up to 16 digits before the decimal point and 2 after; the
     * three amounts below are mapped the same way.
     */
    @JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal valor;

    @JayValNotNull(message = "O campo 'valorContraPartida' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal valorContraPartida;

    @JayValNotNull(message = "O campo 'valorRecebido' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal valorRecebido;

    @JayValNotNull(message = "O campo 'valorRepassado' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal valorRepassado;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

	public String getIdFonteRecurso() {
		return idFonteRecurso;
	}

	public void setIdFonteRecurso(String idFonteRecurso) {
		this.idFonteRecurso = idFonteRecurso;
	}

	public FonteRecurso getFonteRecurso() {
		return fonteRecurso;
	}

	public void setFonteRecurso(FonteRecurso fonteRecurso) {
		this.fonteRecurso = fonteRecurso;
	}

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	public String getCnpjConcedente() {
		return cnpjConcedente;
	}

	public void setCnpjConcedente(String cnpjConcedente) {
		this.cnpjConcedente = cnpjConcedente;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public Date getInicioVigencia() {
		return inicioVigencia;
	}

	public void setInicioVigencia(Date inicioVigencia) {
		this.inicioVigencia = inicioVigencia;
	}

	public Date getFinalVigencia() {
		return finalVigencia;
	}

	public void setFinalVigencia(Date finalVigencia) {
		this.finalVigencia = finalVigencia;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getValorContraPartida() {
		return valorContraPartida;
	}

	public void setValorContraPartida(BigDecimal valorContraPartida) {
		this.valorContraPartida = valorContraPartida;
	}

	public BigDecimal getValorRecebido() {
		return valorRecebido;
	}

	public void setValorRecebido(BigDecimal valorRecebido) {
		this.valorRecebido = valorRecebido;
	}

	public BigDecimal getValorRepassado() {
		return valorRepassado;
	}

	public void setValorRepassado(BigDecimal valorRepassado) {
		this.valorRepassado = valorRepassado;
	}

	/**
	 * Each constant pairs an int code with a display label, and getValor boxes the code to an
	 * Integer.
	 */
	public enum Tipo implements DefaultEnum<Tipo>, Serializable {

        Convenente(1, "1 ? Convenente (recebendo os recursos para execução)"),
        Concedente(2, "2 ? Concedente");

        private final int valor;
        private final String label;

        Tipo(int valorOpcao, String labelOpcao) {
            this.valor = valorOpcao;
            this.label = labelOpcao;
        }

        public Integer getValor() {
            return valor;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Returns the code rather than the constant name, so Concedente prints as "2", not
         * "Concedente".
         */
        @Override
        public String toString() {
            return Integer.toString(valor);
        }
    }

}
