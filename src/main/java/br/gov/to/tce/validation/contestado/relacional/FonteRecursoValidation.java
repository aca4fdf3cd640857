/*
 * Validates FonteRecurso records. validate only delegates to the base class checks. The static
 * verificaFontePadrao_v1 queries the resources stored for one remittance and unit, and reports
 * those whose three-character code prefix is outside a fixed list. Both the list of offending
 * resources and any query failure go into the RemessaContabil's error list. Their severity depends
 * on the remittance period.
 */
package br.gov.to.tce.validation.contestado.relacional;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
import br.gov.to.tce.repository.contestado.relacional.FonteRecursoRepository;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class FonteRecursoValidation extends Validation<FonteRecurso> {
    @Override
    public void validate(FonteRecurso objeto) throws ValidationException {
        setModel(objeto);

        validateModel();
    }

    public static void verificaFontePadrao_v1(RemessaContabil remessaContabil){

            // Quoted codes are inserted verbatim into the NOT IN clause, so a new code needs
            // another quoted, comma-separated entry.
            String fontesPadrao = "'100', '101', '102', '103', '104', '210', '211', '214', '216', '217', '223', '224', '225', '226', '227', '228', '229', '230',  '231', '233', '235', '237', '238', '239', '240', '241', '242', '246', '247', '248', '249', '250', '251', '219', '220', '221', '222', '236'";
            // The severity is an error when isRemessaMaiorIgualQue(2019, 9) holds, otherwise a
            // warning, and it applies to query failures as well.
            Mensagem.Tipo mensagem = remessaContabil.getRemessa().isRemessaMaiorIgualQue(2019,9) ? Mensagem.ERRO : Mensagem.AVISO;
            List<Object[]> resultado	=  null;
            try {
                // The first three characters of idFonteRecurso are compared with the list.
                // Remittance and exercise are concatenated into the SQL, while the unit id is
                // bound as parameter ?1. Each row holds the prefix, the full id and the name.
                resultado = new FonteRecursoRepository().listObject("\tselect distinct * from ( \t\t\tSelect distinct substr(b.idFonteRecurso, 1, 3) id, idFonteRecurso, nome  \t\t\tFrom FonteRecurso b join \tinforemessa i on i.chave = b.chave and i.remessa = "+ remessaContabil.getRemessa().getRemessa()+" and i.exercicio = "+ remessaContabil.getRemessa().getExercicio()+" and i.idUnidadeGestora = ?1   where b.idFonteRecurso <> '0000000000' \t\t) as fontes  \tWhere fontes.id not in ("+ fontesPadrao +")   ", remessaContabil.getRemessa().getIdUnidadeGestora());
            } catch (ApplicationException e) {
                e.printStackTrace();
                // On failure resultado stays null, so this is the only message added.
                remessaContabil.getErros().add(new Mensagem("FonteRecurso", mensagem, e.getMessage()));
            }
            if(resultado != null && resultado.size() > 0){
                // AtomicReference lets the lambda append to the text, because locals captured by a
                // lambda must be effectively final.
                AtomicReference<String> erro = new AtomicReference<String>("As seguintes Fontes de Recurso não estão definidas conforme MTO (Páginas 151 a 153) da Secretaria de Planejamento do Estado do Tocantins: ");
                // Each row adds a line with the full id (index 1) and the name (index 2). The
                // prefix at index 0 is not shown.
                resultado.forEach(fonte -> erro.set(erro.get() + "\n" +fonte[1] + " - "+ fonte[2] + ";"));
                // All offending sources are reported together in one message.
                remessaContabil.getErros().add(new Mensagem("FonteRecurso", mensagem, erro.get()));
            }
    }
}
