package cat.talp.metanet4u.nii;

import org.apache.uima.jcas.JCas;
import org.apache.uima.jcas.JCasRegistry;
import org.apache.uima.jcas.cas.TOP_Type;
import org.ixnomex.shared.document.text.Paragraph;

/**
 * @generated */
public class Translation extends Paragraph {
  /** @generated
   * @ordered 
   */
  @SuppressWarnings ("hiding")
  public final static int typeIndexID = JCasRegistry.register(Translation.class);
  /** @generated
   * @ordered 
   */
  @SuppressWarnings ("hiding")
  public final static int type = typeIndexID;
  /** @generated  */
  @Override
  public              int getTypeIndexID() {return typeIndexID;}
 
  /** Never called.  Disable default constructor
   * @generated */
  protected Translation() {/* intentionally empty block */}
    
  /** Internal - constructor used by generator 
   * @generated
   * @param addr low level Feature Structure reference
   * @param type the type of this Feature Structure 
   */
  public Translation(int addr, TOP_Type type) {
    super(addr, type);
    readObject();
  }
  
  /** @generated */
  public Translation(JCas jcas) {
    super(jcas);
    readObject();   
  } 

  /** @generated */  
  public Translation(JCas jcas, int begin, int end) {
    super(jcas);
    setBegin(begin);
    setEnd(end);
    readObject();
  }   

  /** <!-- begin-user-doc -->
    * Write your own initialization here
    * <!-- end-user-doc -->
  @generated modifiable */
  private void readObject() {/*default - does nothing empty block */}
     
 
    
  //*--------------*
  //* Feature: translation

  /** getter for translation - gets 
   * @generated
   * @return value of the feature 
   */
  public String getTranslation() {
    if (Translation_Type.featOkTst && ((Translation_Type)jcasType).casFeat_translation == null)
      jcasType.jcas.throwFeatMissing("translation", "cat.talp.metanet4u.nii.Translation");
    return jcasType.ll_cas.ll_getStringValue(addr, ((Translation_Type)jcasType).casFeatCode_translation);}
    
  /** setter for translation - sets  
   * @generated
   * @param v value to set into the feature 
   */
  public void setTranslation(String v) {
    if (Translation_Type.featOkTst && ((Translation_Type)jcasType).casFeat_translation == null)
      jcasType.jcas.throwFeatMissing("translation", "cat.talp.metanet4u.nii.Translation");
    jcasType.ll_cas.ll_setStringValue(addr, ((Translation_Type)jcasType).casFeatCode_translation, v);}    
  }
