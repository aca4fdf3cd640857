/*
 * Stores one reconduction per admission in the Reconducao table, sharing its primary key with an
 * Admissao and pointing to an Ato and a Cargo through idAto and idCargo. Only the id, those links
 * and dataExercicio are mapped; the identifying strings are transient fields that are checked as
 * not null but never stored. The class-level SicapKey declares key paths through admissao, ato and
 * cargo, plus a select over the joined tables.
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
@Table(name = "Reconducao")
@SicapKey(keys="admissao.matriculaServidor, ato.numeroAto, cargo.codigoCargo", keysType={"String", "String", "String"},
          relationship={"Ato", "Cargo", "Admissao"},
          select="Admissao.matriculaServidor, Admissao.Ato.numeroAtoAdmissao, Admissao.Cargo.codigoCargoAdmissao, "
                +"Ato.numeroAto, Cargo.codigoCargo, "
                +"dbo.dateXML(Reconducao.dataExercicio) as dataExercicio")
public class Reconducao extends DefaultEntity implements Serializable {
    private static final long serialVersionUID = -7329352734136088509L;
    
    // With the MapsId association below, this value is taken from the linked Admissao, so each
    // Admissao can have at most one Reconducao row.
    @Id
    private BigInteger id;

    // Transient, so JPA neither writes nor reads it: an entity loaded from the database has null
    // here until a caller sets it.
    @Transient
    @JayValNotNull(message="O Campo 'matriculaServidor' não pode ser nulo!")
    private String matriculaServidor;
    
    @Transient
    @JayValNotNull(message="O Campo 'numeroAto' não pode ser nulo!")
    public String numeroAtoAdmissao;
    
    @Transient
    @JayValNotNull(message="O Campo 'codigoCargo' não pode ser nulo!")
    public String codigoCargoAdmissao;
    
    // Column id is both this table's key and the foreign key to Admissao, so admissao must be set
    // before persisting or the id has no source.
    @OneToOne
    @JoinColumn(name = "id")
    @MapsId("id")
    @SicapKey(keys="matriculaServidor, numeroAtoAdmissao, codigoCargoAdmissao", keysType={"String", "String", "String"})
    private Admissao admissao;
    
    @Transient
    @JayValNotNull(message="O Campo 'numeroAto' não pode ser nulo!")
    public String numeroAto;
    
    // MERGE cascade means merging a Reconducao also merges this Ato, writing any changes made to
    // it; persist and remove do not cascade.
    @ManyToOne(cascade=CascadeType.MERGE)
    @JoinColumn(name = "idAto")
    private Ato ato;
    
    @Transient
    @JayValNotNull(message="O Campo 'codigoCargo' não pode ser nulo!")
    public String codigoCargo;
    
    @ManyToOne(cascade=CascadeType.MERGE)
    @JoinColumn(name = "idCargo")
    private Cargo cargo;
    
    // Unlike the key strings, this date is a mapped column, and the class-level select passes it
    // through dbo.dateXML.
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

    // Returns only the transient string; it is not read from ato, and setting it leaves the linked
    // Ato unchanged.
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
