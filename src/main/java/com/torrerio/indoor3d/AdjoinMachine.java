/*
 * Builds a ladder-link table that pairs every connector record with every other connector
 * reachable along the same chain. Connector rows are read from the given floor datasets, or from
 * every dataset named T…CON_INFO. Each row's key points at the key in its to_con field, and these
 * links form singly linked chains of Node. Each chain is flattened from its head, and one table
 * row is written for each ordered pair of distinct members, along with both floor ids and both
 * source dataset names. The table is built only once: later calls find it by name.
 */
package com.torrerio.indoor3d;

import com.torrerio.data.CursorType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.DatasetVectorInfo;
import com.torrerio.data.Datasets;
import com.torrerio.data.Datasource;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;
import com.torrerio.data.Recordset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

class AdjoinMachine {
	
	/**
	 * One link in a chain: children holds the single next node and parent the node that points
	 * here, so a node with no parent starts a chain.
	 */
	class Node {
		String id;
		Node children=null;
		Node parent=null;
	}
	/**
	 * When a table named LadderLinkTable already exists it is returned unchanged and nothing is
	 * rebuilt. Otherwise a tabular dataset is created with six text fields, and initLadderDataset
	 * fills it. The three caller-supplied field names must be the same ones used on the floor
	 * datasets, because rows are read and written with them.
	 */
	public Dataset getLinkDataset(Datasource datasource,Vector<String> floorDatasets,
												String fl_id, String ft_id,String to_con) {
		Datasets datasets = datasource.getDatasets();
		Dataset linkDataSet = datasets.get("LadderLinkTable");
		if(linkDataSet==null) {
			DatasetVectorInfo info = new DatasetVectorInfo("LadderLinkTable", DatasetType.TABULAR);
			DatasetVector dv1 = datasets.create(info);	
			FieldInfos dfinfos = dv1.getFieldInfos();
			FieldInfo fi1 = new FieldInfo(ft_id, FieldType.TEXT);
			FieldInfo fi2 = new FieldInfo(fl_id, FieldType.TEXT);
			FieldInfo fi3 = new FieldInfo(to_con, FieldType.TEXT);
			FieldInfo fi4 = new FieldInfo("TO_FLID", FieldType.TEXT);
			FieldInfo fi5 = new FieldInfo("FL_DATASET", FieldType.TEXT);
			FieldInfo fi6 = new FieldInfo("TO_FL_DATASET", FieldType.TEXT);
			dfinfos.add(fi1);
			dfinfos.add(fi2);
			dfinfos.add(fi3);
			dfinfos.add(fi4);
			dfinfos.add(fi5);
			dfinfos.add(fi6);
			initLadderDataset(datasource,dv1,floorDatasets,  fl_id,  ft_id, to_con);
			linkDataSet = dv1;
		}
		return linkDataSet;
	}
	/**
	 * Collects three maps keyed by trimmed ft_id: the link target, the floor id and the source
	 * dataset name. A later row with the same key overwrites an earlier one, so each key keeps
	 * only its last row.
	 */
	private void initLadderDataset(Datasource datasource,DatasetVector dv,Vector<String> floorDatasets,
			String fl_id, String ft_id,String to_con) {
		Map<String,String> map = new HashMap<String,String>();
		Map<String,String> map2 = new HashMap<String,String>();
		Map<String,String> map3 = new HashMap<String,String>();
		Datasets datasets = datasource.getDatasets();
		int nCount = datasets.getCount();
		// An empty floorDatasets list falls back to scanning every dataset in the datasource by
		// name. Each named dataset is cast to DatasetVector without a type check.
		if(floorDatasets.size()>0) {
			for(int i=0;i<floorDatasets.size();i++) {
				Dataset dataset = datasource.getDatasets().get(floorDatasets.get(i));
				DatasetVector datasetvector = (DatasetVector) dataset;
				Recordset recordset = datasetvector.getRecordset(false, CursorType.STATIC);
				if (recordset != null) {
					while(!recordset.isEOF()){
						String FL_ID = recordset.getString(fl_id);
						if(FL_ID==null)
							FL_ID="";
						FL_ID = FL_ID.trim();
						String FT_ID = recordset.getString(ft_id);
						if(FT_ID==null)
							FT_ID="";
						FT_ID = FT_ID.trim();
						String TO_CON = recordset.getString(to_con);
						if(TO_CON==null)
							TO_CON="";
						TO_CON = TO_CON.trim();
						// Null fields become empty strings. A to_con longer than three characters
						// loses its first three, so "ABC12" becomes "12", which must match another
						// row's ft_id to form a link.
						if(TO_CON.length()>3) {
							TO_CON = TO_CON.substring(3);
						}
						map.put(FT_ID, TO_CON);	
						map2.put(FT_ID, FL_ID);
						map3.put(FT_ID, floorDatasets.get(i));
						recordset.moveNext();
					}
					recordset.close();
					recordset.dispose();
				}
			}
		}else {

			for(int i=0;i<nCount;i++) {
				Dataset dataset = datasets.get(i);
				String name = dataset.getName();
				if(name.startsWith("T") && name.endsWith("CON_INFO") ) {
					DatasetVector datasetvector = (DatasetVector) dataset;
					Recordset recordset = datasetvector.getRecordset(false, CursorType.STATIC);
					if (recordset != null) {
						while(!recordset.isEOF()){
							String FL_ID = recordset.getString(fl_id);
							if(FL_ID==null)
								FL_ID="";
							FL_ID = FL_ID.trim();
							String FT_ID = recordset.getString(ft_id);
							if(FT_ID==null)
								FT_ID="";
							FT_ID = FT_ID.trim();
							String TO_CON = recordset.getString(to_con);
							if(TO_CON==null)
								TO_CON="";
							TO_CON = TO_CON.trim();
							if(TO_CON.length()>3) {
								TO_CON = TO_CON.substring(3);
							}
							map.put(FT_ID, TO_CON);	
							map2.put(FT_ID, FL_ID);
							map3.put(FT_ID, name);
							recordset.moveNext();
						}
						recordset.close();
						recordset.dispose();
					}
				}
			}
		}
		
		// Only map is used to build the chains; map2 and map3 are looked up later per pair.
		List<Node> nodeRoots = getLinkMap(map);
		
		Recordset recordset = dv.getRecordset(false, CursorType.DYNAMIC);
        if (recordset == null)
            return;
        
        // Every row is added inside a single batch edit and committed once by update().
        Recordset.BatchEditor editor = recordset.getBatch();
        editor.begin();
        
        int cc=0;
        List<String> ladders = new ArrayList<String>();
        for(int i=0;i<nodeRoots.size();i++) {
        	ladders.clear();
        	Node node = nodeRoots.get(i);
        	// Walks from the chain head through children, so for A→B→C the list is [A, B, C].
        	while(node!=null && !ladders.contains(node.id)) {
        		ladders.add(node.id);
        		node = node.children;
        	}
        	// Every ordered pair of different ids gets a row, so a chain of n nodes yields n·(n−1)
        	// rows; [A, B, C] gives six rows: AB, AC, BA, BC, CA, CB.
        	for(int ii=0;ii<ladders.size();ii++) {
        		for(int jj=0;jj<ladders.size();jj++) {
        			
        			String ladderFrom = ladders.get(ii);
        			String ladderTo = ladders.get(jj);
        			if(ladderFrom.equals(ladderTo)) {
        				continue;
        			}
        			String floorFrom = map2.get(ladderFrom);
        			String floorTo = map2.get(ladderTo);
        			String floorFromDataset = map3.get(ladderFrom);
        			String floorToDataset = map3.get(ladderTo);
        			cc++;
        			recordset.addNew(null);
        			recordset.setString(ft_id, ladderFrom);
        			recordset.setString(fl_id, floorFrom);
        			recordset.setString(to_con, ladderTo);
        			recordset.setString("TO_FLID", floorTo);
        			recordset.setString("FL_DATASET", floorFromDataset);
        			recordset.setString("TO_FL_DATASET", floorToDataset);
        		}
        	}
        }
        System.out.println("cc"+cc);
        editor.update();
        recordset.close();
        recordset.dispose();
	}
	/**
	 * Makes one Node per key, links each node to the node whose id equals its mapped value, and
	 * returns the nodes that nothing points to, plus one node of each closed loop that none of
	 * them reaches. A value matching no key leaves that node without a child, so it ends its chain.
	 */
	private  List<Node> getLinkMap(Map<String,String> linkMap) {
        List<Node> ladderRoot = new ArrayList<Node>();
        Map<String,Node> ladderAll = new HashMap<String,Node>();
        
        Iterator iter = linkMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Node node = new Node();
            node.id = (String) entry.getKey();
            ladderAll.put(node.id, node);
        }
		
		Iterator iterLadder = ladderAll.entrySet().iterator();
        while (iterLadder.hasNext()) {
        	Map.Entry entry = (Map.Entry) iterLadder.next();
        	Node node = (Node) entry.getValue();
        	String nodeNaxtID = linkMap.get(node.id);
        	Node nodeNaxt = ladderAll.get(nodeNaxtID);
        	if(nodeNaxt!=null) {
        		// If several keys map to the same target, the target's parent is set by each in
        		// turn and keeps the last, but each of those nodes still points to it as a child.
        		node.children = nodeNaxt;
        		nodeNaxt.parent = node;
        	}
        }
		
        
		Iterator iterLadder2 = ladderAll.entrySet().iterator();
        while (iterLadder2.hasNext()) {
        	Map.Entry entry = (Map.Entry) iterLadder2.next();
        	Node node = (Node) entry.getValue();
        	if(node.parent==null) {
        		ladderRoot.add(node);
        	}
        }
        // A closed loop has no node without a parent, so one node of each loop that no chain
        // reaches starts it as well.
        Set<Node> reached = new HashSet<Node>();
        for(Node root : ladderRoot) {
        	for(Node node = root; node!=null && reached.add(node); node = node.children);
        }
        for(Node loopNode : ladderAll.values()) {
        	if(!reached.contains(loopNode)) {
        		ladderRoot.add(loopNode);
        		for(Node node = loopNode; node!=null && reached.add(node); node = node.children);
        	}
        }
        
        return ladderRoot;
    }
}
