package execute;

import br.gov.to.tce.application.Mensagem;

import java.util.ArrayList;
import java.util.List;

public class LetsSaveTheWorld {

    public static void main(String[] args) {


        String id = "EX000293";


        // A length of exactly 9 guarantees the substrings below have 2 and 7 characters. Null,
        // empty or any other length returns before checking.
        if (id == null || id.isEmpty() || id.length() != 9) {
            return;
        }
        //1º Matcher - Verifica se os 2 primeiros digitos só contem Letras
        //2º Matcher - Verifica se os 7 ultimos digitos só contem Numeros

        boolean t = id.substring(0, 2).toUpperCase().matches("[A-Z]*") && id.substring(2, 9).toUpperCase().matches("[0-9]*");


        //Error
        List<Mensagem> li = new ArrayList<>();
        li.add(new Mensagem("Empenho.xml", Mensagem.ERRO, "o campo 'numeroConvenio' não pode iniciar com o valor 0 (zero) 'Empenho'. "));
        li.stream().filter(o -> o.getArquivo().equalsIgnoreCase("Empenho")).count();

    }
}
