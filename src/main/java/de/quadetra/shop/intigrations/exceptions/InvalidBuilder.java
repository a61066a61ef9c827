/*
 * Checked error raised when a model builder cannot be instantiated.
 */
package de.quadetra.shop.intigrations.exceptions;

public class InvalidBuilder extends Exception{
    public InvalidBuilder(String m){
        super(m);
    }
}
