/*
 * Stores one reintegration per admission in the Reintegracao table, sharing its primary key with
 * an Admissao and referencing an Ato and a Cargo through idAto and idCargo. Persisted state is
 * only the id, those three links and dataExercicio. The identifying strings are transient fields
 * that validation requires to be non-null but JPA never saves. The class-level SicapKey lists key
 * paths through admissao, ato and cargo and a select across the joined tables.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.ap.relacional.Ato;
import br.gov.to.tce.model.ap.relacional.Cargo;

import java.io.Serializable;
import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "Reintegracao")
@SicapKey(keys="admissao.matriculaServidor, ato.numeroAto, cargo.codigoCargo", keysType={"String", "String", "String"},
          relationship={"Ato", "Cargo", "Admissao"},
          select="Admissao.matriculaServidor, Admissao.Ato.numeroAtoAdmissao, Admissao.Cargo.codigoCargoAdmissao, "
                +"Ato.numeroAto, Cargo.codigoCargo, "
                +"dbo.dateXML(Reintegracao.dataExercicio) as dataExercicio")
public class Reintegracao extends DefaultEntity implements Serializable {
    private static final long serialVersionUID = -7329352734136088509L;

    // Filled from the associated Admissao through MapsId, so a row here cannot exist without one
    // and there is at most one per Admissao.
    @Id
    private BigInteger id;
    
    // Transient: not saved, and null after a load until set again.
    @Transient
    @JayValNotNull(message="O Campo 'matriculaServidor' não pode ser nulo!")
    private String matriculaServidor;
    
    @Transient
    @JayValNotNull(message="O Campo 'numeroAto' não pode ser nulo!")
    public String numeroAtoAdmissao;
    
    @Transient
    @JayValNotNull(message="O Campo 'codigoCargo' não pode ser nulo!")
    public String codigoCargoAdmissao;
    
    // One column serves as primary key and as foreign key to Admissao; set admissao before
    // persisting so the shared id can be derived.
    @OneToOne
    @JoinColumn(name = "id")
    @MapsId("id")
    @SicapKey(keys="matriculaServidor, numeroAtoAdmissao, codigoCargoAdmissao", keysType={"String", "String", "String"})
    private Admissao admissao;
    
    @Transient
    @JayValNotNull(message="O Campo 'numeroAto' não pode ser nulo!")
    public String numeroAto;
    
    // Because of the MERGE cascade, merging this entity also merges the referenced Ato; persist
    // and remove are not cascaded.
    @ManyToOne(cascade=CascadeType.MERGE)
    @JoinColumn(name = "idAto")
    private Ato ato;
    
    // Kept separately from cargo: setting this string changes no Cargo, and cargo.codigoCargo is
    // not copied back here.
    @Transient
    @JayValNotNull(message="O Campo 'codigoCargo' não pode ser nulo!")
    public String codigoCargo;
    
    @ManyToOne(cascade=CascadeType.MERGE)
    @JoinColumn(name = "idCargo")
    private Cargo cargo;
    
    // A mapped column, unlike the transient keys; the class-level select wraps it in dbo.dateXML.
    @JayValNotNull(message="O Campo 'dataExercicio' não pode ser nulo!")
    private Date dataExercicio;


    public BigInteger getId() {
        return id;
    }

    @Override
    public void setId(BigInteger id) {
        this.id = id;
    }

    public String getMatriculaServidor() {
        return matriculaServidor;
    }

    public void setMatriculaServidor(String matriculaServidor) {
        this.matriculaServidor = matriculaServidor;
    }

    public String getNumeroAtoAdmissao() {
        return numeroAtoAdmissao;
    }

    public void setNumeroAtoAdmissao(String numeroAtoAdmissao) {
        this.numeroAtoAdmissao = numeroAtoAdmissao;
    }

    public String getCodigoCargoAdmissao() {
        return codigoCargoAdmissao;
    }

    public void setCodigoCargoAdmissao(String codigoCargoAdmissao) {
        this.codigoCargoAdmissao = codigoCargoAdmissao;
    }

    public Admissao getAdmissao() {
        return admissao;
    }

    public void setAdmissao(Admissao admissao) {
        this.admissao = admissao;
    }

    public String getNumeroAto() {
        return numeroAto;
    }

    public void setNumeroAto(String numeroAto) {
        this.numeroAto = numeroAto;
    }

    public Ato getAto() {
        return ato;
    }

    public void setAto(Ato ato) {
        this.ato = ato;
    }

    public String getCodigoCargo() {
        return codigoCargo;
    }

    public void setCodigoCargo(String codigoCargo) {
        this.codigoCargo = codigoCargo;
    }

    public Cargo getCargo() {
        return cargo;
    }

    public void setCargo(Cargo cargo) {
        this.cargo = cargo;
    }

    public Date getDataExercicio() {
        return dataExercicio;
    }

    public void setDataExercicio(Date dataExercicio) {
        this.dataExercicio = dataExercicio;
    }
}
