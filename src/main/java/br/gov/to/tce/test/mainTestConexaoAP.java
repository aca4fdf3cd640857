/*
 * Runs one remittance load by hand. It sets the static SicapFactory modes (AP analyser, per-batch
 * transactions, debug, SicapAp system), reads InfoRemessa entries from the XML folder, looks up
 * the first entry and calls zerarDados on the stored match, then calls salvarRemessa for 2021,
 * period 1, and prints each error RemessaAP gathered.
 */
package br.gov.to.tce.test;

import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;

import java.io.File;
import java.util.List;

public class mainTestConexaoAP {

    public static void main(String[] args) {

        // The static factory settings are applied before RemessaAP or any repository is built, so
        // those objects see them.
        SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADORAP);                
        SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORLOTE);

        SicapFactory.setModoDebug(true);
      
        SicapFactory.setSistema(SicapFactory.Sistema.SicapAp);   
        
        
        RemessaAP.validarDados = true;      
                
        RemessaAP remessa = new RemessaAP();
            
               
              
        // Relative default; the two absolute folders are tried in order and the first one that
        // exists replaces it.
        String path = "SicapApManager/";
        
        if (new File("D:\\SicapApManager\\").exists()){               
            path = "D:\\SicapApManager\\";
        }
                      else if (new File("C:\\Users\\usuario2\\Documents\\Projetos\\sicapapmanager\\").exists()){ 
                          path = "C:\\Users\\usuario2\\Documents\\Projetos\\sicapapmanager\\";
                      }

       
        
        try {            
            InfoRemessaRepository infoRemessaRepository = new InfoRemessaRepository();
            
            List<InfoRemessa> list = infoRemessaRepository.lerXML(path + "src/main/resources/xml", new InfoRemessa(),null,null,false);
            
            // If the XML yields no entries, list.get(0) throws and the catch below prints the
            // trace, so nothing is saved.
            InfoRemessa infoRemessa = infoRemessaRepository.buscar(list.get(0));
            
            // A null lookup result means zerarDados is skipped and the save goes ahead directly.
            if (infoRemessa!= null){
                remessa.zerarDados(infoRemessa);
            }
            
            remessa.salvarRemessa(path + "src/main/resources/xml",2021,1,null, null);
            
        } catch (Exception e) {                        
            e.printStackTrace();
        }     
       
        
        // Runs even after an exception in the try block, so errors collected up to that point are
        // still printed.
        remessa.getErros().forEach(o -> System.out.println(o.getArquivo()+ " --- "+o.getConteudo()));

       
        SicapFactory.setModoDebug(true);
                

    }

  
}
