/*
 * Scratch program with two helpers that replace the text between a start and an end marker, one
 * regex-based and one loop-based. main prints a few replacement results, then, with the factory in
 * the SICAPAPPRODUCAO mode for SicapAp, builds Aposentadoria XML for a 2021 period 3 InfoRemessa
 * and parses it back with lerXML.
 */
package br.gov.to.tce.test;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.model.ap.pessoal.Aposentadoria;
import br.gov.to.tce.repository.ap.pessoal.AposentadoriaRepository;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class xmlAP {

    /**
     * Delegates with both markers kept, so only the text between them is replaced.
     */
    public String replaceBetween(String input, String start, String end, String replaceWith){
       return replaceBetween(input,start,end,false,false,replaceWith);
   }
    
    
    /**
     * Both markers are quoted to match literally, and the greedy .* runs to the last end marker on
     * the line. Example: 'a, b, c as t, d, ads' with ' as ', ',', both inclusive and ',' gives 'a,
     * b, c, ads'. A $ or backslash in replaceWith is read as a group reference or escape.
     */
    public static String replaceBetween(String input, String start, String end, boolean startInclusive, boolean endInclusive, String replaceWith) {
       start = Pattern.quote(start);
       end = Pattern.quote(end);
       return input.replaceAll("(" + start + ").*(" + end + ")", (startInclusive ? "" : "$1") + replaceWith + (endInclusive ? "" : "$2"));
   }

   /**
    * Each pass splices replaceWith between a start and the next end, then resumes past the
    * inserted text. Example: 'x[a]y[b]z' with '[' and ']', neither inclusive, and '-' gives
    * 'x[-]y[-]z'.
    */
   public  String replaceBetweenWithoutRegex(String str, String start, String end, boolean startInclusive, boolean endInclusive, String replaceWith) {
       for (int i = str.indexOf(start); i != -1; i = str.indexOf(start, (startInclusive ? i : i + start.length()) + replaceWith.length() + (endInclusive ? 0 : end.length()))) {
           int j = str.indexOf(end, i + 1);
           // A start with no later end stops the loop, leaving the rest of the string as it is.
           if (j == -1) {
               break;
           }
           String data = (startInclusive ? str.substring(0, i) : str.substring(0, i + start.length())) + replaceWith;
           data += endInclusive ? str.substring(j + end.length()) : str.substring(j);
           str  = data;
       }
       return str;
   }

    public static void main(String[] args) {
        String s = "ab[cd]e";
        String master = "a, b, c as t, d, ads";
        
        
        s = replaceBetween(master, " as " , "," ,true, true,  "," );
                           
        System.out.println(s);
        // Lazy .*? removes each bracketed run separately; s has no brackets here, so it prints
        // unchanged.
        s = s.replaceAll("\\[.*?\\]", "");     
        
        master = master.replaceAll("\\as.*?\\,", ",");
        
        System.out.println(s);
        
        // The greedy 'as.*.,' runs from the first 'as' to the last comma and prints 'a, b, c ,'.
        System.out.println("a, b, c as t, d, ads,".replaceAll("as.*.,", ","));
        
        String target = "Baeldung";
        String replacement = "Java";
        
        StringUtils.replace(master, target, replacement);
        
        
  
        SicapFactory.modo(SicapFactory.ModoAplicacao.SICAPAPPRODUCAO);                
      
        SicapFactory.setSistema(SicapFactory.Sistema.SicapAp);
        
            AposentadoriaRepository repository = new AposentadoriaRepository();
            
            // The same year and period are passed to lerXML below, so the parse reads the output
            // under the same InfoRemessa settings.
            String xml = repository.doXml(new InfoRemessa("", 2021, 3));
            
            System.out.println(xml);
        
            
            try {
            List<Aposentadoria> li = repository.lerXML(xml, new InfoRemessa("", 2021, 3),null, null, false);

            li.size();
            } catch (Exception e) {
                e.printStackTrace();
            }

            
            
    }


    

   
}
