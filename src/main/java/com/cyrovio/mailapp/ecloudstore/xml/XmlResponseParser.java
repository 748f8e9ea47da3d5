/*
 * Parses an XML reply into a DOM document, turns a nonzero errorcode child of the root into an
 * ECloudStoreException, and then passes the root to onParsed. Entity references resolve to empty
 * input, so parsing reads nothing beyond the given stream. Because checkErrorCode runs first, a
 * subclass's onParsed only sees replies whose errorcode is zero or absent.
 */
package com.cyrovio.mailapp.ecloudstore.xml;

import com.cyrovio.mailapp.ecloudstore.exception.ECloudStoreException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlResponseParser {
	/**
	 * Each parse call builds a fresh DocumentBuilder from this factory.
	 */
	private DocumentBuilderFactory documentBuilderFactory;

    public XmlResponseParser()
    {
        documentBuilderFactory = DocumentBuilderFactory.newInstance();
    }
    
    public void parse(InputStream responseStream) throws IOException, ParserConfigurationException, SAXException
    {
        Document doc = null;
    	DocumentBuilder parser = null;
    	
        if (responseStream == null)
        {
            throw new IOException("No content to parse!");
        }
        else
        {
            parser = documentBuilderFactory.newDocumentBuilder();
            // never load external entities from the response
            parser.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });

                doc = parser.parse(responseStream);
              Element root = doc.getDocumentElement();
              checkErrorCode(root);
              onParsed(root);
        }
    }
    
    /**
     * Scans only direct children of the root, and a later errorcode or description overrides an
     * earlier one; a missing errorcode stays 0, meaning success. e.g. errorcode -6 with
     * description "x" throws code -6 with message "x". Non-numeric errorcode text throws
     * NumberFormatException.
     */
    protected void checkErrorCode(Element root) throws ECloudStoreException{
    	NodeList childs = root.getChildNodes();
        int codeLength = childs.getLength();
        String description = null;
        int errorCode = 0;
        
        for (int index = 0; index < codeLength; index++)
        {
            Node code = childs.item(index);
            Node child = code.getFirstChild();
            
            if (code.getNodeName().compareTo("errorcode")==0) {
            	errorCode = Integer.parseInt(code.getFirstChild().getNodeValue());
            }else if(code.getNodeName().compareTo("description")==0) {
            	 if (child != null){
                     description = child.getNodeValue();
                 }
                 else{
                     // An empty description element gives an empty message instead of none.
                     description = "";
                 }
            }
        }
        
        if (errorCode !=0) {
			if (description != null) {
				throw new ECloudStoreException(errorCode, description);
			} else {
				throw new ECloudStoreException(errorCode);
			}
        }	
    }
    
    /**
     * Subclasses override this to read the payload of a reply that passed checkErrorCode.
     */
    protected void onParsed(Element root){
    		//do nothing...
    }
}
