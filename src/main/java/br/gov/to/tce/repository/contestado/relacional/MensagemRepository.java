package br.gov.to.tce.repository.contestado.relacional;

/**
 * The relacional MensagemRepository under the name that RemessaContabil.zerarDados builds for the
 * "Mensagem" entry of Validation.getRelacionais(..., false), which it clears with dropSchema.
 */
public class MensagemRepository extends br.gov.to.tce.repository.relacional.MensagemRepository {
}
