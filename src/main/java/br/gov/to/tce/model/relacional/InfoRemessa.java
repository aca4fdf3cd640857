/*
 * JPA entity recording one received remittance (remessa) for a managing unit in a given exercise.
 * Its string primary key is an MD5 hash built by setChave from the unit, exercise, remittance, the
 * passed value and the current date and time. The hash therefore depends on those fields being set
 * first. Four comparison methods order records by exercise first and remittance second. The entity
 * links to a receiving-queue entry whose removal is cascaded from here.
 */
package br.gov.to.tce.model.relacional;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.model.adm.AdmFilaRecebimento;
import br.gov.to.tce.util.Envio;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * The second index omits chave so lookups by exercise, remittance and unit alone can also use an
 * index.
 */
@Entity
@Indexes(value = {
        @Index(name = "ContaContabil_INDEX", columnNames = {"chave", "exercicio", "remessa", "idUnidadeGestora"}),
        @Index(name = "ContaContabil2_INDEX", columnNames = {"exercicio", "remessa", "idUnidadeGestora"})})
@SicapKey(keys = "chave")
public class InfoRemessa implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    @XStreamAlias("idUnidadeGestora")
    private String idUnidadeGestora;

    private int exercicio;

    private int remessa;

    // New records start with status true.
    private boolean status = true;

    private Date data;

    // Starts as an empty string, so getNomeUnidade returns "" rather than null until set.
    private String nomeUnidade = "";

    // Primary key of 32 characters, the length of an MD5 digest written in hexadecimal.
    @Id
    @Column(length = 32)
    private String chave;

    // Transient: the file name stays in memory only.
    @Transient
    private String arquivo;

    // Cascade REMOVE means deleting this record also deletes the linked AdmFilaRecebimento.
    @ManyToOne(cascade = CascadeType.REMOVE)
    @JoinColumn(name = "idFilaRecebimento")
    private AdmFilaRecebimento filaRecebimento;


    public InfoRemessa() {
    }

    public InfoRemessa(String idUnidadeGestora, int exercicio, int remessa) {
        this.idUnidadeGestora = idUnidadeGestora;
        this.exercicio = exercicio;
        this.remessa = remessa;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public void setNomeUnidade(String nomeUnidade) {
        this.nomeUnidade = nomeUnidade;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public AdmFilaRecebimento getFilaRecebimento() {
        return filaRecebimento;
    }

    public void setFilaRecebimento(AdmFilaRecebimento filaRecebimento) {
        this.filaRecebimento = filaRecebimento;
    }

    // Alternate accessor pair over the same filaRecebimento field.
    public AdmFilaRecebimento getAdmFilaRecebimento() {
        return filaRecebimento;
    }

    // Same assignment as setFilaRecebimento, but callers must handle the declared
    // ApplicationException.
    public void setAdmFilaRecebimento(AdmFilaRecebimento filaRecebimento) throws ApplicationException {
        this.filaRecebimento = filaRecebimento;
    }

    /**
     * @return the data
     */
    public Date getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(Date data) {
        this.data = data;
    }

    public String getChave() {
        return chave;
    }

    // The argument is not stored; it is concatenated after idUnidadeGestora, exercicio and remessa
    // and before the current date-and-hour string, then hashed with MD5. For unit "U1", exercise
    // 1, remittance 3 and argument "x" the hashed text begins "U113x". Set the other three fields
    // first, or they enter as "null" and 0. A null argument enters as "null", and two calls at
    // different times give different keys.
    public void setChave(String chave) {
        this.chave = Envio.gerarHash(idUnidadeGestora + exercicio + remessa +
                        chave + new br.gov.to.tce.util.Date().toStringDateAndHour(),
                "MD5");
    }

    public int getExercicio() {
        return exercicio;
    }

    public void setExercicio(int exercicio) {
        this.exercicio = exercicio;
    }

    public int getRemessa() {
        return remessa;
    }

    public void setRemessa(int remessa) {
        this.remessa = remessa;
    }

    public String getIdUnidadeGestora() {
        return idUnidadeGestora;
    }

    public void setIdUnidadeGestora(String idUnidadeGestora) {
        this.idUnidadeGestora = idUnidadeGestora;
    }


    public String getArquivo() {
        return arquivo;
    }

    public void setArquivo(String arquivo) {
        this.arquivo = arquivo;
    }


    // Compares the pair (exercicio, remessa) lexicographically: for this at (2, 1), the call (1,
    // 9) returns true because the exercise alone decides, and (2, 1) also returns true through the
    // >= on remessa.
    public Boolean isRemessaMaiorIgualQue(int exercicio, int remessa) {
        if (this.getExercicio() > exercicio) {
            return true;
        } else if (this.getExercicio() == exercicio) {
            if (this.getRemessa() >= remessa) {
                return true;
            }
        }
        return false;
    }

    // Strict version of the comparison above: at (2, 1), the call (2, 1) returns false.
    public Boolean isRemessaMaior(int exercicio, int remessa) {
        if (this.getExercicio() > exercicio) {
            return true;
        } else if (this.getExercicio() == exercicio) {
            if (this.getRemessa() > remessa) {
                return true;
            }
        }
        return false;
    }

    // Mirror comparison: true when this record's exercise is earlier, or the exercise matches and
    // remessa is less or equal.
    public Boolean isRemessaMenorIgualQue(int exercicio, int remessa) {
        if (this.getExercicio() < exercicio) {
            return true;
        } else if (this.getExercicio() == exercicio) {
            if (this.getRemessa() <= remessa) {
                return true;
            }
        }
        return false;
    }

    // Strict mirror: an equal pair returns false.
    public Boolean isRemessaMenor(int exercicio, int remessa) {
        if (this.getExercicio() < exercicio) {
            return true;
        } else if (this.getExercicio() == exercicio) {
            if (this.getRemessa() < remessa) {
                return true;
            }
        }
        return false;
    }

}
