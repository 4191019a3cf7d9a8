/* Stand-in for the Paragraph_Type of org.ixnomex's shared type library, which is not to be had
 * here: the type class of the featureless Paragraph stand-in. */
package org.ixnomex.shared.document.text;

import org.apache.uima.cas.Type;
import org.apache.uima.jcas.JCas;
import org.apache.uima.jcas.tcas.Annotation_Type;

/** 
 * @generated */
public class Paragraph_Type extends Annotation_Type {
  /** initialize variables to correspond with Cas Type and Features
	* @generated
	* @param jcas JCas
	* @param casType Type 
	*/
  public Paragraph_Type(JCas jcas, Type casType) {
    super(jcas, casType);
  }
}
