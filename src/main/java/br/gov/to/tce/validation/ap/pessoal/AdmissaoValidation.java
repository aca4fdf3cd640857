/*
 * Adds Admissao rules that depend on the admission type code. The object is passed to setModel
 * first, then five checks run, each adding one ERRO Mensagem named after the entity class plus
 * '.xml' when required fields are missing, and validateModel runs last. A message is recorded in
 * the shared list, not thrown, so one record can collect several.
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.ap.pessoal.Admissao;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

public class AdmissaoValidation 
                extends Validation<Admissao>
{
    
    /**
     * getTipoAdmissao must not be null, since equals is called on it in every rule. No rule
     * returns early, so each one is always evaluated.
     */
    @Override
    public void validate(Admissao objeto) throws ValidationException{  
        
        setModel(objeto);
      
         /**
         * Valida Edital e Inscricao
         */
        if (
                ( objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.Efetivo.getValor())
                        || 
                  objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.ContratadoProcessoSeletivo.getValor()) 
                )        
                &&
                ( objeto.getNumeroEdital() == null || objeto.getNumeroInscricao() == null)
           ){               
            
           // ContratadoProcessoSeletivo also falls under the next two rules, so such a record
           // missing numeroEdital and dataFim gets two messages.
           super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml",Mensagem.ERRO,"Para os CodigoTipoAdmissao = 1 - 'Efetivo' ou 4 - 'Contratado Por Processo Seletivo' os campos 'numeroEdital' e 'numeroInscricao',  não podem ser nulos."));
       
        }
      
         /**
         * Valida Termo
         */
        if ( ( objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.Contratado.getValor())
                || 
               objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.ContratadoProcessoSeletivo.getValor())
              )
              && ( objeto.getProrrogacaoContrato() == null || objeto.getContratoSuspenso() == null
                 || objeto.getDataFim() == null || objeto.getContratoValor() == null )
           ){               
            
            // Any one of the four nulls gives a single message, not one message for each missing
            // field.
            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml",Mensagem.ERRO,"Para os CodigoTipoAdmissao = 3 - 'Contratado' ou 4 - 'Contratado Por Processo Seletivo' os campos 'prorrogacaoContrato', 'contratoSuspenso', 'dataFim' e 'contratoValor',  não podem ser nulos."));
        }
        
        
         /**
         * Valida suspensao de contrato
         */
        if (          
                   ( objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.Contratado.getValor())
                     || 
                     objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.ContratadoProcessoSeletivo.getValor())
                   )
                   && objeto.getContratoSuspenso() != null
                   && objeto.getContratoSuspenso() == 1  
                   && (objeto.getDataInicio() == null
                     || objeto.getDataFim() == null) 
              ){               
            
            // Only contratoSuspenso equal to 1 counts as suspended; the null test ahead of it
            // avoids unboxing a null. A null dataFim also fails the previous rule, so it yields
            // two messages.
            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml",Mensagem.ERRO,"Para os suspensão de contratos, os campos 'contratatoDataInicioSuspencao' e 'contratatoDataFimSuspensao',  não podem ser nulos."));
        }
        
        
         /**
         * Valida dataFim para Eletivo
         */
        if (          
                     objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.Eletivo.getValor()) 
                   && (objeto.getDataFim() == null) 
              ){               
            
            // Eletivo only requires dataFim; no other field is checked for this type here.
            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml",Mensagem.ERRO,"Para CodigoTipoAdmissao = 5 - 'Eletivo', o campo 'dataFim' não pode ser nulo."));
        }
        
        
         /**
         * Valida CNPJs para Requisitado
         */
        if (          
                     objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.Requisitado.getValor())
                   && ( objeto.getCnpjOrgaoOrigemCedido() == null
                   || objeto.getCessaoCnpjOrgaoRemuneracao() == null )
                         
                         
              ){               
            
            // Both CNPJ fields are checked for null only; their format is not checked here.
            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml",Mensagem.ERRO,"Para o CodigoTipoAdmissao = 8 - 'Requisitado' os campos 'cnpjOrgaoOrigemCedido' e 'cessaoCnpjOrgaoRemuneracao',  não podem ser nulos."));
            
        }
        
        
                       
        // Runs whether or not the rules above added messages, so the base checks always follow.
        validateModel();
    }


    
}
