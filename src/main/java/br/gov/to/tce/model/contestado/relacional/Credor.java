/*
 * Persists a creditor identified by the text idCredor, with a name, a professional activity code,
 * a registration number and a two-letter country. idCredor is both the SicapKey and the indexed
 * column, and it is the only field here with a not-null check. The other annotations only bound
 * length or form. listaPais exposes the ISO country codes from the JVM locale data, and the nested
 * AtuacaoProfissional enum supplies the numeric codes stored in the int field atuacaoProfissional.
 */
package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;

import java.io.Serializable;
import java.util.Locale;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.validation.constraints.Size;

import org.eclipse.persistence.annotations.Index;

/**
 * Esta classe representa os credores (pessoas físicas ou jurídicas) da unidade.
 */
@Entity
@Index(name = "idCredor_INDEX", columnNames = {"idCredor"})
@SicapKey(keys = "idCredor", keysType = "String")
public class Credor extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    // Códigos de país aceitos no campo 'pais' (ISO 3166, duas letras, por exemplo "BR").
    public static final String[] listaPais = Locale.getISOCountries();

    // No-argument constructor, which JPA needs to instantiate the entity when loading rows.
    public Credor() {

    }

    public Credor(String idCredor, String nome) {
        this.idCredor = idCredor;
        this.nome = nome;
    }

    // CPF (11), CNPJ (14), credor genérico (duas letras e sete dígitos) ou identificação de até 30
    // caracteres (CredorValidation).
    @Size(min = 1, max = 30, message = "O Campo 'idCredor' deve conter de 1 a 30 caracteres!")
    @JayValNotNull(message = "O Campo 'idCredor' não pode ser nulo!")
    @Column(length = 30)
    private String idCredor;

    // An empty name fails the 1-character minimum; null passes because @Size skips null values.
    @Size(min = 1, max = 255, message = "O Campo 'nome' deve conter de 1 a 255 caracteres!")
    private String nome;

    // Código de AtuacaoProfissional; de 1 a 13 exige numeroRegistro.
    @JayValEnum
    private int atuacaoProfissional;

    // An empty string fails and null passes, so whether a registration is present for a given
    // atuacaoProfissional is not decided by this annotation.
    @Size(min = 1, max = 30, message = "O Campo 'numeroRegistro' deve conter de 1 a 30 caracteres!")
    private String numeroRegistro;

    // Two characters, the length of each entry in listaPais; no annotation here compares the value
    // with that list.
    @Column(length = 2)
    private String pais;

    public String getIdCredor() {
        return idCredor;
    }

    public void setIdCredor(String idCredor) {
        this.idCredor = idCredor;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    // The field is a plain int defaulting to 0, which matches no AtuacaoProfissional code.
    public int getAtuacaoProfissional() {
        return atuacaoProfissional;
    }

    public void setAtuacaoProfissional(int atuacaoProfissional) {
        this.atuacaoProfissional = atuacaoProfissional;
    }

    public String getNumeroRegistro() {
        return numeroRegistro;
    }

    public void setNumeroRegistro(String numeroRegistro) {
        this.numeroRegistro = numeroRegistro;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    /**
     * Atuação profissional do credor. Os tipos 01 a 13 são profissões com registro em conselho
     * de classe, por isso exigem o 'numeroRegistro'.
     */
    public enum AtuacaoProfissional implements DefaultEnum<AtuacaoProfissional>, Serializable {
        Advogado(1, "01 - Advogado (OAB)"),
        Contador(2, "02 - Contador (CRC)"),
        Engenheiro(3, "03 - Engenheiro (CREA)"),
        Arquiteto(4, "04 - Arquiteto (CAU)"),
        Medico(5, "05 - Médico (CRM)"),
        Odontologo(6, "06 - Odontólogo (CRO)"),
        Farmaceutico(7, "07 - Farmacêutico (CRF)"),
        Enfermeiro(8, "08 - Enfermeiro (COREN)"),
        Psicologo(9, "09 - Psicólogo (CRP)"),
        MedicoVeterinario(10, "10 - Médico Veterinário (CRMV)"),
        Economista(11, "11 - Economista (CORECON)"),
        Administrador(12, "12 - Administrador (CRA)"),
        OutraProfissaoRegulamentada(13, "13 - Outra profissão com registro em conselho"),
        OutraAtuacao(14, "14 - Outra atuação, sem registro em conselho"),
        /**
         * Codes jump from 14 to 99, so NaoSeAplica has ordinal 14 but code 99; read codes with
         * getValor, never with ordinal().
         */
        NaoSeAplica(99, "99 - Não se aplica (pessoa jurídica)");

        /**
         * Numeric code, the value kept in Credor.atuacaoProfissional, separate from the display
         * label.
         */
        private final int valor;
        private final String label;

        AtuacaoProfissional(int valorOpcao, String labelOpcao) {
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
         * Returns only the code without padding, for example "5" for Medico, while getLabel gives
         * "05 - Médico (CRM)".
         */
        @Override
        public String toString() {
            return Integer.toString(valor);
        }
    }
}
