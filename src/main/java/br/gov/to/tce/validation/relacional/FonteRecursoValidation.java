/*
 * validate only sets the model and runs validateModel. verificaFontePadrao_v1 queries the
 * FonteRecurso rows of the remessa's unidade gestora, remessa and exercício whose first three
 * characters are not in a fixed list. It then adds one message that names every such row to
 * remessaContabil's error list. The severity depends on isRemessaMaiorIgualQue(2019, 9): ERRO when
 * that returns true, otherwise AVISO. A query failure is recorded with the same severity.
 */
package br.gov.to.tce.validation.relacional;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.RemessaContabil;
import br.gov.to.tce.model.relacional.FonteRecurso;
import br.gov.to.tce.repository.relacional.FonteRecursoRepository;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class FonteRecursoValidation extends Validation<FonteRecurso> {

    @Override
    public void validate(FonteRecurso objeto) throws br.gov.to.tce.validation.ValidationException {

   	    setModel(objeto);
        validateModel();  
    }
    
    
    
    public static void verificaFontePadrao_v1(RemessaContabil remessaContabil) {

        // This string is already a quoted, comma-separated SQL list and is inserted verbatim into
        // the NOT IN clause. A new code needs its own quotes and a comma.
        String fontesPadrao = "'100', '101', '102', '103', '104', '210', " +
                "'211', '214', '216', '217', '223', '224', " +
                "'225', '226', '227', '228', '229', " +
                "'230', '235', '237', '238', '239', '240', " +
                "'241', '242', '246', '247', '248', " +
                "'249', '250', '251', '219', '220', " +
                "'221', '222', '236'";

        // The severity is chosen once and used for both the failure message and the result
        // message.
        br.gov.to.tce.application.Mensagem.Tipo mensagem = remessaContabil.getRemessa().isRemessaMaiorIgualQue(2019, 9) ? Mensagem.ERRO : Mensagem.AVISO;
        List<Object[]> resultado = null;
        try {
            // Remessa and exercício are concatenated into the SQL text, while idUnidadeGestora is
            // bound to ?1. The inner select returns the three-character prefix, the full id and
            // the name, and excludes one fixed id.
            resultado = new FonteRecursoRepository().listObject("" +
            		"	select distinct * from ( " +
                    "			Select distinct substr(b.idFonteRecurso, 1, 3) id, idFonteRecurso, nome  " +
                    "			From FonteRecurso b join 	inforemessa i on i.chave = b.chave and i.remessa = " + remessaContabil.getRemessa().getRemessa() +
                    " and i.exercicio = " + remessaContabil.getRemessa().getExercicio() +
                    " and i.idUnidadeGestora = ?1" +
                    "   where b.idFonteRecurso <> '0000000000' " +
                    "		) as fontes  " +
                    "	Where fontes.id not in (" + fontesPadrao + ")   ", remessaContabil.getRemessa().getIdUnidadeGestora());
        } catch (ApplicationException e) {
            e.printStackTrace();
            // resultado stays null here, so the failure message is the only one added.
            remessaContabil.getErros().add(new Mensagem("FonteRecurso", mensagem, e.getMessage()));
        }

        // A null or empty result adds no message.
        if (resultado != null && resultado.size() > 0) {

            // The lambda cannot reassign a local variable, so the growing text is kept in an
            // AtomicReference.
            AtomicReference<String> erro = new AtomicReference<>("As seguintes Fontes de Recurso não estão definidas conforme MTO (Páginas 151 a 153) da Secretaria de Planejamento do Estado do Tocantins: ");

            resultado.forEach((o) -> {
                // Index 1 is the full idFonteRecurso and index 2 is the name. For example, a row
                // ("300", "3000000001", "X") appends a newline followed by "3000000001 - X;".
                erro.set(erro.get() + "\n" + o[1] + " - " + o[2] + ";");
            });

            remessaContabil.getErros().add(new Mensagem("FonteRecurso", mensagem, erro.get()));

        }

    }
    

}
