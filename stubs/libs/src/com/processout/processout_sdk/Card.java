// Stand-in for the unserved ProcessOut SDK: card details, or a wallet token, to tokenise.
package com.processout.processout_sdk;

public class Card {
    public enum TokenType { googlepay, applepay }

    final String name;
    final String number;
    final int expMonth;
    final int expYear;
    final String cvc;
    final TokenType tokenType;
    final String token;

    public Card(String name, String number, int expMonth, int expYear, String cvc) {
        this.name = name;
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
        this.tokenType = null;
        this.token = null;
    }

    public Card(TokenType tokenType, String token, String name, String number) {
        this.name = name;
        this.number = number;
        this.expMonth = 0;
        this.expYear = 0;
        this.cvc = null;
        this.tokenType = tokenType;
        this.token = token;
    }
}
