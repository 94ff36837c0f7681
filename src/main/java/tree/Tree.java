/*
 * Holds a rooted, weighted tree of Vertex objects. The tree is built either by parsing a Newick
 * string or by growing it at random, and it can be re-rooted, pruned and relabelled. After each
 * change, Newick titles are rebuilt bottom-up, so the root's title carries the whole tree as a
 * Newick string. Path lengths between vertices are added into one static accumulator that every
 * Tree shares, and each top-level distance call resets it before a search.
 * setKeyLeafDistancesFromRoot must run before clustering, because setClustersFast and the
 * statistics derive their radius from the largest two leaf-to-root distances. The Cluster array
 * made by automatic or manual clustering is kept compact when leaves or clades are removed, and
 * the whole object graph can be saved or loaded by Java serialization.
 */
package tree;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.LinkedList;
import java.util.Random;

import utils.MyStats;
import utils.SomeUsefullStuff;

/**
 * Serializable so that saveTree can write the vertices, clusters and statistics reachable from
 * this object in one stream.
 */
public class Tree implements Serializable {
   protected Vertex treeRoot;
   /**
    * Cursor where addVertex(Vertex) attaches new children; the Newick parser moves it down on '('
    * and back up on ')'.
    */
   protected Vertex currentVertexPtr;
   /**
    * Static, so one accumulator is shared by every Tree; the distance and range searches reset it
    * to zero, then add edge lengths into it as they recurse.
    */
   protected static double distanceBetweenTwoVertices;
  
   protected double maxDistanceFromRoot = 0d;
   protected double secondMaxDistanceFromRoot = 0d;
   /**
    * Starts at a very large value so that the first leaf distance seen replaces it; later calls
    * can only lower it.
    */
   protected double smallestDistanceFromRoot = 9.999999999999E12;
   
   protected boolean treeRootSet;
   protected double totalTreeLength;   
   /**
    * Null until clustering; when an entry is dropped, the removal code copies the survivors into a
    * shorter array so no null gaps remain for readers.
    */
   protected Cluster [] clusters;   
   
   /**
    * Clusters with fewer leaves than this are left out of the inter-cluster distances and of
    * getTreeData's ratios.
    */
   private int minimumClusterSize=2;
   /**
    * Set by setClustersFast and read by addClusterRootsFast within the same call.
    */
   protected double initialMaxClusterRadius;

   
   
   /**
    * Built up by getTextGraphString and returned by getTextGraph.
    */
   private String txtGraph;
   
   public Tree() {
	   
	   treeRootSet = false;
      treeRoot=null;
	   currentVertexPtr = null;
      clusters = null;
      
   }
   
   public Tree(String newickTree) {
	   treeRootSet = false;
	   treeRoot=null;
	   currentVertexPtr = null;
     clusters = null;
      
     // Parsing comes first because the key distances are read from the leaves under treeRoot,
     // which parsing creates.
     buildTreeFromNewick(newickTree);
     setKeyLeafDistancesFromRoot(treeRoot);
   }
   
   public void setUpDistances(){
	     setKeyLeafDistancesFromRoot(treeRoot);
   }
   
   /**
    * Clears the root flag on any earlier root first, so that only one vertex ever reports itself
    * as the root; the cursor then starts at the new root.
    */
   protected void setRootInitial(Vertex newRoot) {   	
    	Vertex oldRoot = getRoot();
    	if(oldRoot != null)oldRoot.setIsTheRoot(false);
   	   newRoot.setIsTheRoot(true);
   	   treeRoot = newRoot;
   	   treeRootSet = true;
   	   currentVertexPtr = treeRoot;
   }
   
   public int getMinimumClusterSize(){
	   return this.minimumClusterSize;
   }
   
	/**
	 * Only leaves are searched, so an inner vertex is never found; the first leaf whose title
	 * matches wins, and null comes back when none matches.
	 */
	public Vertex getVertex(String name){
		LinkedList leafList = treeRoot.getLeafList();
		for(int x=0;x<leafList.size();x++){
			Vertex cv = (Vertex) leafList.get(x);
			if(cv.getTitle().equals(name)){
				return cv;
			}
		}
		return null;
	}
   
	
	
	public void resetCOT(){
		// The descendants list is extended with the root so that the root's flag is cleared too.
		LinkedList dl = getRoot().getDecendentsList();
		dl.add(getRoot());
		for(int a=0;a<dl.size();a++){
			((Vertex)dl.get(a)).setIsCot(false);
		}
	}
	
	
	/**
	 * Clears every flag, then marks the vertex (root, inner or leaf) with the smallest mean
	 * distance to the leaves. For a root R whose only children are leaves A at 1 and B at 3, R's
	 * mean is (1+3)/2=2, while A and B each have 4/1=4, so R is marked and returned.
	 */
	public Vertex getCOT(){
		this.resetCOT();
		LinkedList decendentsList = getRoot().getDecendentsList();
		decendentsList.add(getRoot());
		LinkedList leafList = getRoot().getLeafList();
		Vertex cot = null;
		double closestDist = 0d;
		for(int x=0;x<decendentsList.size();x++){
			Vertex vertex = (Vertex) decendentsList.get(x);
			
			double sumDists = 0d;
			for(int y=0;y<leafList.size();y++){
				Vertex leaf = (Vertex) leafList.get(y);
				if(vertex == leaf)continue;
				sumDists+=GraphicalTree.getDistanceBetweenTwoVertices(vertex,leaf);
			}
			// A leaf leaves itself out of its mean, an inner vertex counts every leaf.
			double dist = sumDists/(leafList.size()-(leafList.contains(vertex)?1:0));
			// The first vertex seeds the best value; the strict '<' below keeps the earliest
			// vertex on ties.
			if(x==0){
				closestDist = dist;
				cot = vertex;				
			}
			else{
				if(dist <closestDist){
					closestDist = dist;
					cot = vertex;
				}
			}
			
		}
		cot.setIsCot(true);
		return cot;
	}
   
   /**
    * Grows from a fresh root until the leaf count reaches maxNoOfLeaves or a full pass finds no
    * living leaf. In each pass a leaf turns extinct with extinctionProbability, otherwise it
    * splits in two with branchProbability. Extinct leaves never grow again. With neither
    * probability above 0 no leaf could change, so that throws IllegalArgumentException.
    */
   public void growRandomTree(int maxNoOfLeaves, double branchProbability, double extinctionProbability){
	   if(branchProbability<=0d&&extinctionProbability<=0d)throw new IllegalArgumentException("no leaf can branch or die");
	   Random rand = new Random();
	   double maxBranchLength = 1d;
	   int count = 0;
	   // Any tree held before is replaced by a fresh root titled "0".
	   this.setRandomTreeRoot(); 
	   boolean noLivingLeaf = false;	  
	   while(count < maxNoOfLeaves&&!noLivingLeaf){
		   LinkedList leafList = getRoot().getLeafList();
		   // The root is dropped from the candidates and put back only while it has no children,
		   // so the first pass grows from the root and later passes grow only from real leaves.
		   leafList.remove(getRoot());
		   if(leafList.size()==0){
			   leafList.add(getRoot());
		   }
		   int size = leafList.size();
		   LinkedList randomLeafList = new LinkedList();
		   // Draws leaves one by one into a random order each pass, so leaves early in the list do
		   // not always get to grow before the cap is reached; Math.abs of nextInt()%size gives
		   // 0..size-1.
		   for(int x=0;x<size;x++){
			   randomLeafList.add(leafList.remove(Math.abs(rand.nextInt()%leafList.size())));
		   }
		   noLivingLeaf = true;
		   // The leaf count is checked after every leaf, so a pass can stop partway once
		   // maxNoOfLeaves is reached.
		   for(int y=0;y<size&&count<maxNoOfLeaves;y++){
			   Vertex currentVertex = (Vertex) randomLeafList.get(y);
			   if(currentVertex.getIsExtinct()==false){
				   noLivingLeaf = false;				   
				   double extProb = rand.nextDouble();
				   // Extinction is drawn first and branching only for leaves that survive, so the
				   // chance of a split per pass is (1-extinction)*branch; for example, 0.2 and 0.5
				   // give 0.4.
				   if(extProb<extinctionProbability){
					   currentVertex.setIsExtinct(true);	
				   }
				   
				   //add branch to currentVertex
				    else{
					   double prob = rand.nextDouble();
					   if(prob<=branchProbability){
						   //add the branching vertices.				   
						   Vertex descendent1 = null;
						   Vertex descendent2 = null;				   
						   if(currentVertex.getIsTheRoot()){						   
							   //the first branch length must be set
							   if(currentVertex.getPotentialDistanceToPotentialChild(1)==0d){
								   // nextDouble() is in [0,1), so the modulus by 1 leaves it
								   // unchanged; adding 1e-6 keeps the length above zero, which
								   // matters because zero is read as "not yet set".
								   double dist = rand.nextDouble()%maxBranchLength+.000001;
								   this.getRoot().setPotentialDistanceToPotentialChild(1, dist);
							   }
							   //the 2nd branch length must be set
							   if(currentVertex.getPotentialDistanceToPotentialChild(2)==0d){
								   double dist = rand.nextDouble()%maxBranchLength+.000001;
								   this.getRoot().setPotentialDistanceToPotentialChild(2, dist);
							   }
							   // Each child of the root gets half of its drawn length; other
							   // vertices pass their full length to their children.
							   descendent1 = new Vertex ("not labled yet",currentVertex,false,currentVertex.getPotentialDistanceToPotentialChild(1)/2d);
							   descendent2 = new Vertex("not labled yet",currentVertex,false,currentVertex.getPotentialDistanceToPotentialChild(2)/2d);
						   }
						   else{
							   //set the branch lengths to the potential children.
							   if(currentVertex.getPotentialDistanceToPotentialChild(1)==0d){
								   double randDist = rand.nextDouble()%maxBranchLength+.000001;
								   currentVertex.setPotentialDistanceToPotentialChild(1, randDist);
							   }
							   if(currentVertex.getPotentialDistanceToPotentialChild(2)==0d){
								   double randDist = rand.nextDouble()%maxBranchLength+.000001;
								   currentVertex.setPotentialDistanceToPotentialChild(2, randDist);							    
							   }					   
							   descendent1 = new Vertex("not labled yet",currentVertex,false,currentVertex.getPotentialDistanceToPotentialChild(1));
							   descendent2 = new Vertex("not labled yet",currentVertex,false,currentVertex.getPotentialDistanceToPotentialChild(2));							   
						   }				   
						   
						   addVertex(descendent1,currentVertex);
						   addVertex(descendent2,currentVertex);
					   }
				   }
			   }
			   // Recounted from the tree itself, so splits and leaves that turned extinct are both
			   // reflected.
			   count = this.getRoot().getLeafList().size();
		   }
		   //the root has no branch to a parent
		   this.getRoot().setDistanceFromParent(0d);
		   }
	  // Relabels the leaves 1..n in leaf-list order and rebuilds every Newick title, then
	  // refreshes the key root distances from the finished tree.
	  generateNewicFormatNodeLables(true); //renames leaves
	  setKeyLeafDistancesFromRoot(this.getRoot()); 

   }
   
   /**
    * Drops any cluster that has cv as its root, then clears every cluster mark on cv and its whole
    * clade; setClustersFast calls it with the root to start clean.
    */
   public void getRidOfClusterDataStructure(Vertex cv){
	      LinkedList dl = cv.getDecendentsList();
	      dl.add(cv);
	      if(clusters!=null){
	 		   for(int b=0;b<clusters.length;b++){
				   if(clusters[b].getIsClusterRoot(cv)){
					   clusters[b] = null;
					   // The dropped entry is nulled and the survivors are copied into an array
					   // one shorter, keeping the array free of gaps.
					   Cluster[] ca = new Cluster[clusters.length-1];
					   int count = 0;
					   for(int h=0;h<clusters.length;h++){
						   if(clusters[h]!=null)ca[count++] = clusters[h];
					   }
					   clusters = new Cluster[ca.length];
					   for(int xx=0;xx<clusters.length;xx++)clusters[xx] = ca[xx];
				   }  
	 		   } 
	 	   }
	 	   for(int y=0;y<dl.size();y++){
	 	      Vertex oldVertex = (Vertex) dl.get(y);
	 	      oldVertex.setClusterIndex(0);	 
	 	      oldVertex.setIsClusterCenterLeaf(false);
	 	      oldVertex.setIsClusterRoot(false);
	 	      oldVertex.setCircleCenter(false);
	 	   }
   }
   
   /**
    * Acts only on a leaf: it detaches the leaf, removes it from its cluster (dropping that cluster
    * when the leaf was its root), and splices out a non-root parent that is left with one child.
    */
   public void removeLeafStrain(Vertex cv){
	   if(cv.getNoOfChildren()==0){
		  Vertex parent = cv.getPtrToParent();
		  parent.removeChild(cv);
		  if(clusters!=null){
			   for(int b=0;b<clusters.length;b++){
				   if(clusters[b].containsVertex(cv)){
					   if(clusters[b].getIsClusterRoot(cv)){
						   clusters[b].removeVertex(cv);
						   clusters[b]=null;
						   Cluster[] ca = new Cluster[clusters.length-1];
						   int count = 0;
						   for(int h=0;h<clusters.length;h++){
							   if(clusters[h]!=null)ca[count++] = clusters[h];
						   }
						   clusters = new Cluster[ca.length];
						   for(int xx=0;xx<clusters.length;xx++)clusters[xx] = ca[xx];
					   }
					   else clusters[b].removeVertex(cv);  
				   }
			   }
		   }
		  
		   
		   // The parent would become a pass-through vertex, so the remaining sibling is moved to
		   // the grandparent and the two edges are merged, for example 0.3+0.2 gives 0.5, keeping
		   // the sibling's path length to the root.
		   if(parent.getNoOfChildren()==1&&!parent.getIsTheRoot()){
			   Vertex g_parent = parent.getPtrToParent();
			   Vertex sibling = parent.getLastChild();
			   //adjust distances
			   sibling.setDistanceFromParent(parent.getDistanceFromParent()+sibling.getDistanceFromParent());
			   g_parent.addChild(sibling);
			   g_parent.removeChild(parent);			   
		   }
		   // Titles are rebuilt with the leaf names kept; key root distances are not refreshed
		   // here, and reomoveStrainsFromTree does that once after all its removals.
		   generateNewicFormatNodeLables(false); //do not rename leaves
	   }		 
   }
   
   
   
   
   /**
    * Removes cv and its whole clade, but only when cv is not the root and has more than one child;
    * otherwise nothing changes.
    */
   public void removeStrainAndAllDescendents(Vertex cv){
	   if(!cv.getIsTheRoot()){
		   if(cv.getNoOfChildren()>1){
			  Vertex parent = cv.getPtrToParent();
			  LinkedList dl = cv.getDecendentsList();
			  dl.add(cv);
			  parent.removeChild(cv);
			  //remove from clusters if a cluster exists					 
			  if(clusters!=null){
				   for(int b=0;b<clusters.length;b++){
					   // Every clade vertex is checked against each cluster, so clusters that lie
					   // partly or wholly inside the clade are trimmed or dropped.
					   for(int a=0;a<dl.size();a++){
						   Vertex oldVertex = (Vertex) dl.get(a);
					       if(clusters[b]!=null&&clusters[b].containsVertex(oldVertex)){
						       if(clusters[b].getIsClusterRoot(oldVertex)){
							       clusters[b].removeVertex(oldVertex);
							       clusters[b]=null;
							       Cluster[] ca = new Cluster[clusters.length-1];
							       int count = 0;
							       for(int h=0;h<clusters.length;h++){
								      if(clusters[h]!=null)ca[count++] = clusters[h];
							       }
							       clusters = new Cluster[ca.length];
							       for(int xx=0;xx<clusters.length;xx++)clusters[xx] = ca[xx];
							       // The next cluster now stands at b: it is checked against the whole clade.
							       b--;
							       break;
						       }
						       else clusters[b].removeVertex(oldVertex);  
					       }
					   }
				   }
			   }
			   // The same splice as in removeLeafStrain: a non-root parent left with one child is
			   // replaced by that child, with the two edge lengths added.
			   if(parent.getNoOfChildren()==1&&!parent.getIsTheRoot()){
				   Vertex g_parent = parent.getPtrToParent();
				   Vertex sibling = parent.getLastChild();
				   //adjust distances
				   sibling.setDistanceFromParent(parent.getDistanceFromParent()+sibling.getDistanceFromParent());
				   g_parent.addChild(sibling);
				   g_parent.removeChild(parent);
			   }
			   generateNewicFormatNodeLables(false); //do not rename leaves
			  
		   }		 
	   }
   }
   
   
   
   
      
   /**
    * Picks strainsToRemove distinct positions in the leaf list as it stands before any removal, then
    * removes those leaves. A strainsToRemove over the leaf count throws IllegalArgumentException, as
    * the retry loop could never end. Returns the root title, which holds the rebuilt Newick string.
    */
   public String reomoveStrainsFromTree(int strainsToRemove, Random rand){
	   LinkedList leafList = this.getRoot().getLeafList();
	   if(strainsToRemove>leafList.size())throw new IllegalArgumentException("only "+leafList.size()+" strains in the tree");
	   int [] randomIndexes = new int[strainsToRemove];
	   // Rejection sampling draws indexes until one differs from all those picked so far, so the
	   // chosen positions are distinct.
	   for(int x=0;x<strainsToRemove;x++){
		   int currentRandomIndex = -1;
		   boolean alreadyPicked = false;
		   do{
			   alreadyPicked = false;
			   currentRandomIndex = Math.abs(rand.nextInt()%leafList.size());
			   for(int y=0;y<x;y++){
				   if(randomIndexes[y]==currentRandomIndex)alreadyPicked = true;
			   }
		   }while(alreadyPicked);
		   randomIndexes[x] = currentRandomIndex;
	   }
	   
	   for(int x=0;x<randomIndexes.length;x++){
		   this.removeLeafStrain((Vertex) leafList.get(randomIndexes[x]));
	   }
	   
	   setKeyLeafDistancesFromRoot(this.getRoot());
	   // The root title is the Newick string rebuilt by the last removal.
	   return getRoot().getTitle();
   }
   
   
   //Builds Newick titles for internal vertices and the root; optionally relabels leaves 1..n
   public void generateNewicFormatNodeLables(boolean changeLabels){
	   LinkedList leafList = this.getRoot().getLeafList();
	   if(changeLabels){
    	   // Leaves are named 1, 2, ... in the order getLeafList returns them.
    	   for(int x=0;x<leafList.size();x++){
    		   Vertex lv = (Vertex) leafList.get(x); 
    		   lv.setTitle((x+1)+"");      		  
    	   }
	   } 
	   LinkedList dl = this.getRoot().getDecendentsList();
	   dl.add(this.getRoot());
	   for(int x=0;x<dl.size();x++){
    	   Vertex v = (Vertex) dl.get(x);
    	   // Internal vertices are marked untitled so that iterativeNamingMethod rebuilds each
    	   // from its children's titles, and leaves, parsed or grown, count as titled.
    	   v.setRandomTreeVertexCorrectTitleSet(v.getNoOfChildren()==0);
  	   }
	   boolean complete = true;
	   do{
		   // Each call starts at a leaf's parent and climbs toward the root, giving a vertex its
		   // Newick title once all of its children are titled.
		   for(int x=0;x<leafList.size();x++){
			   Vertex lv = (Vertex) leafList.get(x);
			   Vertex parent =lv.getPtrToParent();
			   complete = iterativeNamingMethod(parent);
		   }
	   }while(!complete);
	   // The root is named last, from its children's finished titles.
	   newickNamingOfRoot();	   	   
   }
   
   /**
    * Joins the children as "title:distance" separated by ", " and wraps them as "(...);". For
    * example, children A at 0.5 and B at 0.2 give "(A:0.5, B:0.2);".
    */
   protected void newickNamingOfRoot(){
	   LinkedList children = treeRoot.getChildren();
	   String childTitles = "";
	   for(int x=0;x<children.size();x++){
		   Vertex vv = (Vertex) children.get(x);
		   String t = vv.getTitle();
		   childTitles+=", "+t+":"+vv.getDistanceFromParent();
	   }	//end for x
	   String newickTree = "(";
	   // substring(1).trim() drops the leading comma and space that the loop puts before the first
	   // child.
	   newickTree+=childTitles.substring(1).trim();
	   newickTree+=");";			 
	   treeRoot.setTitle(newickTree);
   }
   
   
   
   /**
    * Stops at the root, which newickNamingOfRoot names separately. A vertex is titled only when
    * every child is flagged as titled; for example, children titled 1 and 2 with edges 0.3 and 0.4
    * give "(1:0.3, 2:0.4)".
    */
   protected boolean iterativeNamingMethod(Vertex parent){
	   if(!parent.getIsTheRoot()){
		   String childTitles = "";
 		   LinkedList children = parent.getChildren();
 		   boolean allChildrenTitled = true;
 		   for(int y=0;y<children.size();y++){
 			   Vertex v = (Vertex) children.get(y);
 			   if(v.getRandomTreeVertexCorrectTitleSet()==false){
 				   allChildrenTitled = false;
 				   break;
 			   }			   
 		   }
 		   if(allChildrenTitled){ // all children of 'parent' must have their titles set
 			 // A vertex already titled is not rebuilt, but the climb still goes on to its parent.
 			 if(!parent.getRandomTreeVertexCorrectTitleSet()){
   				 for(int x=0;x<children.size();x++){
   					   Vertex vv = (Vertex) children.get(x);
   					   String t = vv.getTitle();
   					   childTitles+=", "+t+":"+vv.getDistanceFromParent();
   				   }	//end for x
   				   String newickTree = "(";
   				   newickTree+=childTitles.substring(1).trim();
   				   newickTree+=")";				   	   		   
   				   parent.setTitle(newickTree);        			   
        		   Vertex grandParent = parent.getPtrToParent();
        		   iterativeNamingMethod(grandParent);
        		   return true;
        	   } 		   
   			 else{
        		   Vertex grandParent = parent.getPtrToParent();
        		   iterativeNamingMethod(grandParent);
        		   return true;        			   
        	   }			   
   		   } // end if(allChildrenTitled)  
   		 return true;			   
	   }	//end if(!parent.getIsTheRoot()
	   return true;	
   }
   
   
      
   /**
    * Reverses each edge on the path from newRoot up to the old root, keeping each edge's length,
    * then recomputes pointers, root distances, descendant lists, titles and key distances for the
    * new shape.
    */
   public void reRootTree(Vertex newRoot){
	   Vertex oldRoot = this.getRoot();
	   LinkedList l = new LinkedList();
	   Vertex v = newRoot;		   
	   while(v != oldRoot){
		   l.add(v);
		   v = v.getPtrToParent();
	   }
	   l.add(oldRoot);
	   double [] distances = new double[l.size()];
	   // The lengths are copied before any edge is flipped, because the loop overwrites them.
	   for(int y=0;y<l.size();y++)distances[y] = ((Vertex) l.get(y)).getDistanceFromParent();
	   // Works from the old-root end: v1 was v2's parent and becomes its child, taking v2's former
	   // edge length. For a path N-0.2-P-0.5-R, R ends under P at 0.5 and P ends under N at 0.2.
	   for(int x=l.size()-1;x>0;x--){
		   Vertex v1 = (Vertex) l.get(x);
		   Vertex v2 = (Vertex) l.get(x-1);
		   v1.removeChild(v2);
		   v2.addChild(v1);
		   v1.setDistanceFromParent(distances[x-1]);
	   }				   
	   treeRoot =newRoot;
	   treeRoot.setIsTheRoot(true);
	   treeRoot.setPtrToParent(null);
	   treeRoot.setDistanceFromParent(0d);
	   treeRoot.resetDistanceFromRoot();
	   treeRootSet = true;
	   oldRoot.setIsTheRoot(false);
	   // The order matters: parent pointers first, then distances from the new root, then
	   // descendant lists; titles and key leaf distances come last because they read the values
	   // set before them.
	   setPointersToParents(treeRoot);
	   reAllocateDistancesFromRoot(treeRoot,treeRoot);
	   reSetDescentListsForAllVertices(treeRoot);
	   generateNewicFormatNodeLables(false); //do not rename leaf labels
	   setKeyLeafDistancesFromRoot(treeRoot);	   
   }
   
   /**
    * Visits only the children of v, not v itself, so the starting vertex's own list is left as it
    * was.
    */
   protected void reSetDescentListsForAllVertices(Vertex v){
	   LinkedList children = v.getChildren();
	   for(int x=0;x<children.size();x++){
		   Vertex v2 = (Vertex) children.get(x);
		   v2.setDecendentsList(v2);
		   if(v2.getNoOfChildren()>0)reSetDescentListsForAllVertices(v2);
	   }
   }
   
   
   /**
    * Recursively points each child back at its parent; needed after reRootTree because flipping
    * edges changes which vertex is whose parent.
    */
   protected void setPointersToParents(Vertex v){
	   LinkedList children = v.getChildren();
	   for(int x=0;x<children.size();x++){
		   Vertex v2 = (Vertex) children.get(x);
		   v2.setPtrToParent(v);
		   if(v2.getNoOfChildren()>0)setPointersToParents(v2);
	   }
   }
   
   /**
    * Recomputes each vertex's distance from newRoot, working down from v; v itself is skipped.
    */
   protected void reAllocateDistancesFromRoot(Vertex v,Vertex newRoot){
	   LinkedList children = v.getChildren();
	   for(int x=0;x<children.size();x++){
		   Vertex v2 = (Vertex) children.get(x);
		   v2.setDistanceFromRoot(newRoot);
		   if(v2.getNoOfChildren()>0)reAllocateDistancesFromRoot(v2,newRoot);
	   }
   }
   
   /**
    * Resets the stored root distance of every vertex below v, but not of v itself.
    */
   protected void resetDistancesFromRootToZerro(Vertex v){
	   LinkedList children = v.getChildren();
	   for(int x=0;x<children.size();x++){
		   Vertex v2 = (Vertex) children.get(x);
		   v2.resetDistanceFromRoot();
		   if(v2.getNoOfChildren()>0)resetDistancesFromRootToZerro(v2);
	   }
   }
   
   
   public double getMaxDistanceFromRoot(){
	   return this.maxDistanceFromRoot;
   }
   
   public Vertex getRoot(){
      return treeRoot;
   }
   
   public double getSecondMaxDistanceFromRoot(){
	      return secondMaxDistanceFromRoot;
   }
   
   public double getSmallestDistanceFromRoot(){
      return smallestDistanceFromRoot;
   }
   
   public void setCurrentVertexPtr(Vertex lv) {
      currentVertexPtr = lv;
   }
   
   
   //uses cluster range algorithm
   protected boolean getIsWithinClusterRange(Vertex v1,Vertex v2, double clusterRange){
	   // The accumulator is shared, so it must start at zero for each test.
	   distanceBetweenTwoVertices = 0d;
	   
	   //If the two vertices have differnt lineages, the
	   //TheRoot necessarily sits on the path (assuming v1 != v2) between any two leaf
	   //vertices in different lineages.
	   //In such case distance can be calculated by summing the distances between v1 and root
	   //and v2 and root.
   	   if(v2.getIsTheRoot()){ //v1 is always leaf/vertex so necessarily only one is root	         
   		   if(v1.getDistanceFromRoot()<=clusterRange)return true;
   		   else return false;
   	   }
   	   else if(v1.getIsTheRoot()){//v2 is always leaf/vertex so necessarily only one is root	         
   		   if(v2.getDistanceFromRoot()<=clusterRange)return true;
   		   else return false;   	         
   	   }  	   
   	   else if(v1==v2){
   		   return true; 
   	   }	   	   
   	   else if(hasDifferentRootLineages(v1,v2)){
   		   // When the two vertices are in different lineages, the path runs through the root, so
   		   // its length is the sum of the two root distances.
   		   double dist = v1.getDistanceFromRoot()+v2.getDistanceFromRoot();
   		   if(dist<=clusterRange) return true;
   		   else return false;   	         
   	   }
   	   else {
   		   // The search adds edge lengths into the accumulator and can stop as soon as the range
   		   // is passed; the verdict is read from the accumulator below.
   		   searchForIsWithinClusterRange(v1,v2,clusterRange);
   	   }
	   if(this.distanceBetweenTwoVertices>clusterRange)return false;
	   else return true;   
   }
   
   
   /**
    * The return value is always true; the result lies in the accumulator. The search descends when
    * v2 is below v1 and otherwise climbs one edge, and it returns early once the running total
    * exceeds clusterRange.
    */
   protected boolean searchForIsWithinClusterRange(Vertex v1, Vertex v2, double clusterRange){
	   if(v1 ==v2)return true;
	   else if(v1.isDecendent(v2)){
			LinkedList children = v1.getChildren();
			for(int y=0;y<children.size();y++){
				Vertex v = (Vertex) children.get(y);
				if(v == v2){
					distanceBetweenTwoVertices+=v.getDistanceFromParent();
					return true;
				}
				else if(v.isDecendent(v2)){
					distanceBetweenTwoVertices+=v.getDistanceFromParent();
					if(distanceBetweenTwoVertices>clusterRange)return true;
					else searchForIsWithinClusterRange(v,v2,clusterRange);				
				}
			}
		}
		else {
		    distanceBetweenTwoVertices+=v1.getDistanceFromParent();
		    if(distanceBetweenTwoVertices>clusterRange){
		    	return true;
		    }
		    else searchForIsWithinClusterRange(v1.getPtrToParent(),v2,clusterRange);
		}	
		return true;
   }
   
   /**
    * Lists each unordered leaf pair once, in the order (0,1), (0,2), ..., (1,2), ...; for example,
    * 4 leaves give 6 distances.
    */
   public LinkedList getUnrepeatedPairwiseDistanceList(){
	   LinkedList pairwiseDists = new LinkedList();
	   LinkedList leafList = this.getRoot().getLeafList();
	   for(int x=0;x<leafList.size();x++){
		   Vertex v1 = (Vertex) leafList.get(x);
		   for(int y=x+1; y<leafList.size();y++){
			   Vertex v2 = (Vertex) leafList.get(y);
			   pairwiseDists.add(new Double(getDistanceBetweenTwoVertices(v1,v2)));
		   }		   
	   }
	   return pairwiseDists;
   }
   
   
   /**
    * Returns the path length. For two leaves under one parent P, with edges 0.3 and 0.4, the
    * search adds 0.3 while climbing to P, then 0.4 while descending to v2, giving 0.7.
    */
   public static double getDistanceBetweenTwoVertices(Vertex v1, Vertex v2){
	   distanceBetweenTwoVertices = 0d;
	   
	   //If the two vertices have differnt lineages, the
	   //TheRoot necessarily sits on the path between any two leaf
	   //vertices. Note that this includes the case when one of the considered vertices,
	   //v1, is the root. That is because v1 cannot be a decendent of
	   //v2, or of its ancestors. 
	   //In such cases the measured distance
	   //of v to the root gives the distance between the considered two vertices.
   	   if(v2.getIsTheRoot()){ //v1 is always leaf/vertex so necessarily only one is root	         
   		   distanceBetweenTwoVertices = v1.getDistanceFromRoot();
   	   }
   	   else if(v1.getIsTheRoot()){//v2 is always leaf/vertex so necessarily only one is root	         
   		   distanceBetweenTwoVertices = v2.getDistanceFromRoot();    	         
   	   }  	   
   	   else if(v1==v2){
   		   distanceBetweenTwoVertices = 0d;
   	   }	   	   
   	   else if(hasDifferentRootLineages(v1,v2)){
   		   distanceBetweenTwoVertices = v1.getDistanceFromRoot()+v2.getDistanceFromRoot();    	         
   	   }
   	   else searchForDistanceBetweenTwoVertices(v1,v2);
	   return distanceBetweenTwoVertices;   
   }
   
   
 
   
   /**
    * Climbs from v1, adding each edge, until v2 lies below the current vertex; it then descends
    * through the one child whose subtree holds v2.
    */
   protected static void searchForDistanceBetweenTwoVertices(Vertex v1, Vertex v2){
	if(v1!=v2){
		if(v1.isDecendent(v2)){
			LinkedList children = v1.getChildren();
			for(int y=0;y<children.size();y++){
				Vertex v = (Vertex) children.get(y);
				if(v == v2){
					distanceBetweenTwoVertices+=v.getDistanceFromParent();
					// Setting y to the size ends the loop once the child on the path has been
					// handled, since only one child can lead to v2.
					y=children.size();
				}
				else if(v.isDecendent(v2)){
					distanceBetweenTwoVertices+=v.getDistanceFromParent();
					searchForDistanceBetweenTwoVertices(v,v2);
					y=children.size();
				}
			}
		}
		else {
		     distanceBetweenTwoVertices+=v1.getDistanceFromParent();
		     searchForDistanceBetweenTwoVertices(v1.getPtrToParent(),v2); 
		}	
		
	}
   }
 
   
   
   //Save a tree object by serialization
   public void saveTree(String pathAndfileName){
   	   FileOutputStream fos = null;
   	   try{
   		   // false opens the file for overwriting rather than appending.
   		   fos = new FileOutputStream(pathAndfileName,false);
   	   }
   	   catch (FileNotFoundException e){
   		   System.out.println("Exception = "+e.getMessage());
   		   throw new UncheckedIOException(e); //the caller reports that the tree could not be saved
   	   }
   	   try{
   		   ObjectOutputStream oos = new ObjectOutputStream(fos);
   		   // Writes the whole object graph reachable from this tree: vertices, clusters and
   		   // statistics.
   		   oos.writeObject(this);
   		   oos.close();
   	   }
   	   catch(IOException e){
   		   System.out.println("Exception = "+e.getMessage());
   		   try{
   			   fos.close(); //the file is closed when writing fails too
   		   }
   		   catch(IOException ce){
   		   }
   		   throw new UncheckedIOException(e);
   	   }    	 
      }
   
   /**
    * Returns null whenever the file cannot be opened or read, or holds a class that the filter
    * rejects; each failure is printed rather than thrown.
    */
   public static Tree loadTree(String pathAndfileName){
   	   Tree loadedTree = null;
   	   FileInputStream fis = null;
   	   try{
   		  fis = new FileInputStream(new File(pathAndfileName));
   	   }
   	   catch (FileNotFoundException e){
   		   System.out.println("Exception ="+e.getMessage());
   	   }
   	   try{
   		   ObjectInputStream is = new ObjectInputStream(fis){
   			   // Each class named in the stream is checked before it is resolved, so a stream
   			   // naming any other class fails with InvalidClassException.
   			   protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException{
   				   if(!isTreeFileClass(desc.getName())){
   					   throw new InvalidClassException(desc.getName(), "unexpected class in tree file");
   				   }
   				   return super.resolveClass(desc);
   			   }
   		   };
   		   loadedTree = (Tree) is.readObject();
   	   }
   	   catch (Exception e){
   		   System.out.println("Exception = "+e.getMessage());
   	   }
   	   try{
   		   if(fis!=null)fis.close();
   	   }
   	   catch (IOException e){
   	   }
   	   return loadedTree;
     }

   /**
    * Strips the array markers first: "[I" reduces to "I", a one-letter primitive code, and
    * "[Ltree.Vertex;" reduces to "tree.Vertex", which is then checked against the allowed package
    * prefixes.
    */
   private static boolean isTreeFileClass(String className){
	   String name = className;
	   while(name.startsWith("["))name = name.substring(1);
	   if(name.length()==1)return true; //array of primitives
	   if(name.startsWith("L")&&name.endsWith(";"))name = name.substring(1,name.length()-1);
	   return name.startsWith("tree.")||name.startsWith("utils.")
			   ||name.startsWith("java.lang.")||name.startsWith("java.util.")
			   ||name.startsWith("java.awt.");
   }

   
   /**
    * Attaches under the cursor; while the cursor is null, as it is after parsing ends, nothing is
    * added.
    */
   protected void addVertex(Vertex v){
      if(currentVertexPtr!=null){
         currentVertexPtr.addChild(v);	
      }   	   
   }
   
   /**
    * A null parent leaves the tree unchanged.
    */
   public void addVertex(Vertex v,Vertex parent){
	     //assume v is child of parentVertex
		 if(parent!=null){
	       parent.addChild(v);
		 }   	   
	 }
   
  
   
   
   /**
    * Sums every edge below the root, leaving out the root's own distance. A root with edges 0.5
    * and 0.2, where the 0.5 child has two edges of 0.1, gives 0.9.
    */
   public double getTotalTreeLength(){
      totalTreeLength = 0.0;
      setTotEdgeLength(getRoot());
      return totalTreeLength;
   }
   
   private void setTotEdgeLength(Vertex v){
      Object [] children = v.getChildren().toArray();	
      for(int a=0;a!=children.length;a++){	
         Vertex currentVertex = (Vertex) children[a];
         totalTreeLength+=currentVertex.getDistanceFromParent();
         if(currentVertex.getNoOfChildren()>0)setTotEdgeLength(currentVertex); 
      }
   }
   
   
    /**
     * Makes a bare root titled "0" with distance 0, whose parent is whatever the cursor held.
     */
    public void setRandomTreeRoot(){
	      /*root used when creating a random tree,
	           child graph not yet built */ 
	      Vertex v = new Vertex("0",currentVertexPtr,true,0d);
	      setRootInitial(v);
	      treeRootSet = true;
	      currentVertexPtr =  treeRoot;
	}


   
   
   //Builds the vertex graph from a Newick format string
   protected void buildTreeFromNewick(String newickTree){
   	   // The trailing space lets the ')' and distance scans look one character ahead without going
   	   // past the end.
   	   newickTree+=" ";
   	   String vertexName = "";
   	   int bracketCounter = 0;
   	   for(int x = 0; x<newickTree.length()-1; x++){
   	      bracketCounter = 0;
   	      if(newickTree.charAt(x)==';'){
   	          x=newickTree.length();
   	   	   }
   	      else if(newickTree.charAt(x)=='('){
   	      	 int start = x;
   	         String subtree="";
   	         //find subtree between matching parenthesis
   	         boolean treeFound = true; 
             // Copies from this '(' up to its matching ')' by counting brackets; for "(A,(B,C))"
             // starting at the outer '(', the whole text is taken.
             while(treeFound){
   	            if(start<newickTree.length()){
   	               if(newickTree.charAt(start)=='(')bracketCounter++;
   	               else if(newickTree.charAt(start)==')')bracketCounter--;
   	               subtree+=newickTree.charAt(start);
   	               start++;
   	            }
   	            else treeFound = false;
   	            if(bracketCounter==0) treeFound = false;
 	         } 
   	        if(!treeRootSet){ //specify root of the tree
   	           if(newickTree.indexOf(";")==-1) newickTree+=";"; //root title must end with ';'
 	           setRootInitial(new Vertex(newickTree,currentVertexPtr,true,0d));
 	        }    
   	        else{
   	           String d ="";
   	           // When ':' follows the matching ')', the inner vertex's distance text is read up to
   	           // ')', ',' or ';', with ':' characters skipped; for example, "):0.5[90]," yields
   	           // "0.5[90]", which is distance 0.5 with bootstrap 90.
   	           if(newickTree.charAt(start)==':'){
   	              boolean f = true;
   	              int b = start;
   	              while(f){
   	                 if(newickTree.charAt(b)==')'&&newickTree.charAt(b)!=','||newickTree.charAt(b)==':'){}
   	                 else d+=newickTree.charAt(b);	                    
   	                 b++;
   	                 if(newickTree.charAt(b)==')'||newickTree.charAt(b)==','||newickTree.charAt(b)==';')f=false;
   	              }	                 
   	           }  
   	           if(!subtree.equals("")){ //vertex must have a subtree attached if not a node name
                  	            
   	              if(!d.equals("")){
   	                 String[] parsedArray = parseDistanceAndBootstrapVals(d);	
      				 double distance = new Double(parsedArray[0]);
      				 // Negative branch lengths are clamped to 0 here and at every other place a
      				 // distance is parsed.
      				 if(distance<0d)distance=0d;
      				 addVertex(new Vertex(subtree,currentVertexPtr,false,distance, new Integer(parsedArray[1]).intValue()));
                  }
   	           else addVertex(new Vertex(subtree,currentVertexPtr,false));
   	           }	                    
   	           currentVertexPtr =currentVertexPtr.getLastChild();    
   	        }
   	      }
   	      else if(newickTree.charAt(x)==')'){
   	      	 boolean test = true;
   	      	 String vName = "";   
   	      	 // A ')' right after another ')' closes a group whose last member is an inner vertex,
   	      	 // which has already been added.
   	      	 if(newickTree.charAt(x-1)==')');
   	      	 else{
   	      	      // Scans back to the last ',' to get the final member's text; meeting ':' just
   	      	      // after a ')' means the text belongs to an inner vertex's distance, so no leaf
   	      	      // is added. For "(A:1,B:2)", "B:2" is collected, giving leaf B with distance 2.
   	      	      for(int y=x-1;test&&newickTree.charAt(y)!=',';y--){
   	      	         if(test){
   	      	     		if(newickTree.charAt(y)==':'&&newickTree.charAt(y-1)==')')test=false;
   	      	     		else vName = newickTree.charAt(y)+""+vName;
   	      	         }
   	            }
   	      	 }
   	      	 if(test&&!vName.equals("")){
   	      		String[] parsedArray = parseVertexNameDistanceForComma(vName);
   	      		if(!parsedArray[1].equals("")){
   	      			String[] pA = parseDistanceAndBootstrapVals(parsedArray[1]);
   	      			if(!pA[1].equals("")){
                          double distance = new Double(pA[0]);
                          if(distance<0)distance=0;
                          addVertex(new Vertex(parsedArray[0],currentVertexPtr,false,distance,new Integer(pA[1]).intValue()));   	      				
   	      			}
   	      			else{
                        double distance = new Double(parsedArray[1]);
   	      	            if(distance<0) distance=0;
   	      	    	    addVertex(new Vertex(parsedArray[0],currentVertexPtr,false,distance));
   	      			}
   	      		}
   	          	else addVertex(new Vertex(parsedArray[0],currentVertexPtr,false));
   	      	 }
   	      	 vertexName = "";
   	         // Closing a group returns the cursor to the parent of the group's inner vertex.
   	         currentVertexPtr=currentVertexPtr.getPtrToParent(); 
   	      }
   	      else if(newickTree.charAt(x)==','){
   	     	    String[] parsedArray = parseVertexNameDistanceForComma(vertexName);
   	     	    // An empty name is skipped. After "(A:1,B:2):0.5," the gathered text is ":0.5", an
   	     	    // inner vertex's distance already used, so nothing is added.
   	     	    if(!(parsedArray[0].equals(""))){
   	     	          if(!parsedArray[1].equals("")){
   	     	        	  String[] pA = parseDistanceAndBootstrapVals(parsedArray[1]);
   	     	        	  if(!pA[1].equals("")){
   	     	        		  double distance = new Double(pA[0]);
   	     	        		  if(distance<0) distance =0;
   	     	        		  addVertex(new Vertex(parsedArray[0],currentVertexPtr,false,distance,new Integer(pA[1]).intValue()));
   	     	        	  }
   	     	        	  else{
   	     	        		double distance = new Double(parsedArray[1]);
   	     	        		if(distance<0)distance = 0;
   	     	        		addVertex(new Vertex(parsedArray[0],currentVertexPtr,false,distance));
   	     	        	  }
   	     	          }
   	     	          else addVertex(new Vertex(parsedArray[0],currentVertexPtr,false));
   	     	    }
   	     	    vertexName = ""; 
   	            }
   	            else vertexName = vertexName+newickTree.charAt(x);    	      
   	   } 
   	   // Clearing the cursor means later calls to addVertex(Vertex) do nothing until a new cursor
   	   // is set.
   	   this.setCurrentVertexPtr(null);
   	} //end method
   
   /**
    * Splits "0.5[90]" into {"0.5","90"}. A term with no bracketed part, such as "0.5", gives
    * {"0.5","0"}, because an empty bootstrap is replaced by "0".
    */
   protected String [] parseDistanceAndBootstrapVals(String term){	   
	   String [] s = new String[2];
	   s[0]="";  //distance value
	   s[1]=""; //number between brackets
	   boolean bootParentheses = false;
	   for(int x=0;x<term.length();x++){
		   if(term.charAt(x)=='[')bootParentheses = true;		   
		   if(bootParentheses == false) s[0]+=term.charAt(x);
		   else if(term.charAt(x)=='['||term.charAt(x)==']'){}
		   else s[1]+=term.charAt(x);
	   }
	   if(s[1].trim().equals("")) s[1]="0";
	   return s;
   }
   
   
   protected String[] parseVertexNameDistanceForComma(String term){// String array with name and distance
      // "A:0.5" gives {"A", "0.5"}, and a term with no ':' such as "A" gives {"A", ""}. The name
      // comes back without the spaces around it, so " B:0.2" gives {"B", "0.2"}.
      String [] x = (term+":").split(":", -1);
      x[0] = x[0].trim();
      return x;
   }
   
   
/**
 * Returns null when there are no clusters; otherwise it returns one centre leaf per cluster, in
 * array order.
 */
public LinkedList getClusterCenterLeaves(){
      LinkedList ll_centers = new LinkedList();
      if(clusters!=null){
    	  for(int x=0;x<clusters.length;x++){
    		  ll_centers.add(clusters[x].getClusterCenterLeaf());
    	  }
    	  return ll_centers;
      }
      return null;
   }
   
   public LinkedList getClusterRoots(){
	      LinkedList ll_roots = new LinkedList();
	      if(clusters!=null){
	    	  for(int x=0;x<clusters.length;x++){
	    		  ll_roots.add(clusters[x].getClusterRoot());
	    	  }
	    	  return ll_roots;
	      }
	      return null;
   }
   
   public Cluster [] getClusters(){
      if(clusters!=null)return clusters;
      else return null;
   }
   
   /**
    * Matches on the identity of the centre leaf, not on its title; returns null when nothing
    * matches or there are no clusters.
    */
   public Cluster getCluster(Vertex centerLeaf){
      if(clusters!=null){   
    	  for(int a=0;a!=clusters.length;a++){
    		  if(clusters[a].getClusterCenterLeaf()==centerLeaf)return clusters[a];
    	  }
      }
      return null;
   }
   
   
   /**
    * Clusters the tree afresh. The radius is cutOffPercentage of the largest plus second-largest
    * root distance. Walking down from the root, a vertex whose leaves all lie within the radius of
    * their central leaf roots a cluster of its whole clade; otherwise its children are tried in
    * turn, so every leaf ends in exactly one cluster. Clusters are coloured and numbered from 1
    * when asked.
    */
   public void setClustersFast(double cutOffPercentage, boolean colorClusters, boolean labelClusters){
	   getRidOfClusterDataStructure(getRoot()); //clears the cluster marks on every vertex
	   // For example, a cutOffPercentage of 10 with largest and second-largest root distances of 4
	   // and 3 gives a radius of 0.7; both values come from setKeyLeafDistancesFromRoot.
	   initialMaxClusterRadius = cutOffPercentage*((getMaxDistanceFromRoot()+getSecondMaxDistanceFromRoot())/100.0);
	   LinkedList clusterRoots = new LinkedList();
	   addClusterRootsFast(getRoot(),clusterRoots);
	   LinkedList colors = SomeUsefullStuff.getAvailableColors();
	   clusters = new Cluster[clusterRoots.size()];
	   for(int x=0;x<clusters.length;x++){
		   Vertex clusterRoot = (Vertex) clusterRoots.get(x);
		   // Spreads the colours evenly over the palette; 3 clusters over 12 colours take indexes
		   // 0, 4 and 8.
		   Color c = (Color) colors.get(x*colors.size()/clusters.length);
		   clusters[x] = new Cluster(this);
		   LinkedList dl = clusterRoot.getDecendentsList();
		   dl.add(clusterRoot);
		   for(int y=0;y<dl.size();y++){
			   Vertex temp = (Vertex) dl.get(y);
			   clusters[x].addVertex(temp);
			   if(colorClusters)temp.setColor(c.getRed(), c.getGreen(), c.getBlue());
			   // Cluster labels are 1-based, so the label is x+1 for array slot x.
			   if(labelClusters)temp.setClusterIndex(x+1);
		   }
		   clusters[x].setClusterRoot(clusterRoot);
		   // The centre leaf is recomputed from the cluster's own leaves, since the one used
		   // during the split may not be the cluster's leaf set's own centre.
		   clusters[x].setCenterLeaf(getCentralLeaf(clusters[x].getClusterLeaves()));
	   }
   }
   
   /**
    * A leaf stands for itself, so a leaf reached alone always roots a one-leaf cluster.
    */
   private void addClusterRootsFast(Vertex v, LinkedList clusterRoots){
	   LinkedList leafList = v.getLeafList();
	   if(leafList.size()==0)leafList.add(v);
	   Vertex centralLeaf = getCentralLeaf(leafList);
	   boolean isWithinRange = true;
	   // Stops at the first leaf outside the radius of the central leaf, after which the children
	   // are tried instead.
	   for(int x=0;x<leafList.size()&&isWithinRange;x++){
		   isWithinRange = getIsWithinClusterRange(centralLeaf,(Vertex) leafList.get(x),initialMaxClusterRadius);
	   }
	   if(isWithinRange)clusterRoots.add(v);
	   else{
		   LinkedList children = v.getChildren();
		   for(int y=0;y<children.size();y++)addClusterRootsFast((Vertex) children.get(y),clusterRoots);
	   }
   }
   
   public double getInitialMaxClusterRadius_(){
       return initialMaxClusterRadius;
   }
   
   /**
    * Reads the radius of the first cluster only; returns 0 when there are no clusters.
    */
   public double getActualMaxClusterRadius(){
	   if(clusters!=null){
		   return clusters[0].getClusterRadius();
       }
	   return 0.0;
   }
   
  /**
   * Averages the distance from every leaf in centerLeaf's cluster to every leaf of the other
   * clusters that meet the minimum size. Two leaves against a pool of three give 6 pairs, so the
   * result is sum/6.
   */
  public double getInterClusterPairwiseDistance(Vertex centerLeaf){
	  if(clusters!=null){
	      Cluster clusterA = this.getCluster(centerLeaf);
	      LinkedList listA = clusterA.getClusterLeaves();
	      LinkedList listB = new LinkedList();
	      for(int x=0;x<clusters.length;x++){
	    	  if(clusters[x].getClusterCenterLeaf()!=centerLeaf){
	    		  if(clusters[x].getNoOfClusterLeaves()>=minimumClusterSize){
	    			LinkedList cl = clusters[x].getClusterLeaves();
	    			for(int a=0;a<cl.size();a++)listB.add(cl.get(a));
	    		  }
	    	  }
	      }
	      //sum all pair wise distances between listA and listB and divide by the number of pairs.
	      double sum = 0d;
	      
	      for(int b=0;b<listA.size();b++){ //for each vertex in list A
	    	  Vertex leafA = (Vertex) listA.get(b);	    	 
	    	  for(int c=0;c<listB.size();c++){
	    		  Vertex leafB = (Vertex) listB.get(c);
	    		  sum+=getDistanceBetweenTwoVertices(leafA,leafB);
	    	  }
	      }
	      return sum/(listB.size()*listA.size());
      }
	  return 0d;
  }
  
  
  /**
   * Mean over every leaf pair across two clusters, with no size filter; for example, 2 and 3
   * leaves give 6 pairs.
   */
  private double getInterClusterPairwiseDistance(Vertex centerLeafA, Vertex centerLeafB){
	  if(clusters!=null){
	      Cluster clusterA = this.getCluster(centerLeafA);
	      Cluster clusterB = this.getCluster(centerLeafB);
	      LinkedList listA = clusterA.getClusterLeaves();
	      LinkedList listB = clusterB.getClusterLeaves();	     
	      //sum all pair wise distances between listA and listB and divide by the number of pairs.	      
	      double sum = 0d;	      
	      for(int b=0;b<listA.size();b++){ //for each vertex in list A
	    	  Vertex leafA = (Vertex) listA.get(b);	    	 
	    	  for(int c=0;c<listB.size();c++){
	    		  Vertex leafB = (Vertex) listB.get(c);
	    		  sum+=getDistanceBetweenTwoVertices(leafA,leafB);
	    	  }
	      }
	      return sum/(listA.size()*listB.size());
      }
	  return 0d;
  }
  
  /**
   * Averages the per-cluster-pair means over all pairs where both clusters meet the minimum size,
   * so each pair counts equally whatever its leaf counts.
   */
  public double getInterClusterPairwiseDistance(){
	  if(clusters!=null){
		  double nPairs = 0d;
		  double sum = 0d;
	      for(int a = 0; a<clusters.length;a++){
	    	  for(int b = a+1;b<clusters.length;b++){
	    		 if(clusters[a].getNoOfClusterLeaves()>=minimumClusterSize&&clusters[b].getNoOfClusterLeaves()>=minimumClusterSize){
	    			 Vertex centerLeafA = clusters[a].getClusterCenterLeaf();
	    			 Vertex centerLeafB = clusters[b].getClusterCenterLeaf();
	    			 sum+=this.getInterClusterPairwiseDistance(centerLeafA,centerLeafB);
	    			 nPairs++;
	    		 }
	    		  
	    	  }	    	  
	      }
	      return sum/nPairs;
	  }
	  return 0.0d;
  }
  
  
	  
  /**
   * Handles three cases. If the vertex already roots a cluster, nothing changes. If it lies inside
   * a cluster, its clade is cut out of that cluster and becomes a new cluster. If its clade holds
   * the roots of other clusters, those clusters are dropped and replaced by one covering the whole
   * clade. Otherwise a new cluster is appended.
   */
  public void addManualCluster(Vertex newClusterRoot, Color c){
	  boolean isAlreadyRooted = false;
	  LinkedList dl = newClusterRoot.getDecendentsList();
	  dl.add(newClusterRoot);	 
	  int indexOfClusterCreatedOrExtended =-1;	  
	  
	  if(clusters==null){
		   indexOfClusterCreatedOrExtended = 0;
	  }	  
	  else{
		  //first check if selected node is already a root
		  for(int x =0;x<clusters.length;x++){
			  if(clusters[x].getClusterRoot()==newClusterRoot){
			     isAlreadyRooted = true;
			   }		   
		  }
		  
		  if(isAlreadyRooted ==false){
			  //Selected vertex or one or more of it descendents could already be in a cluster
			  //         or no part of a node in the clade of the vertex has already been clustered.
			  
			  boolean inDecendentClade = false;
			  boolean isInAnyOtherCluster = false;
			  boolean createSingleCluster = true;
			  
			  label:{
				  // Membership of the chosen vertex in any cluster means its clade is cut out of
				  // that cluster.
				  for(int x=0;x<clusters.length;x++){
					  if(clusters[x].containsVertex(newClusterRoot)){
						  inDecendentClade = true;
						  createSingleCluster = false;
						  break label;
					  }
				  }
			  }
		   
			  if(inDecendentClade==false){				  
				  label2:{					  
					 // Otherwise, any cluster rooted inside the clade is absorbed by the new
					 // cluster.
					 for(int y=0;y<dl.size();y++){
						 Vertex inner = (Vertex) dl.get(y);
						 for(int x=0;x<clusters.length;x++){
							 if(inner == clusters[x].getClusterRoot()){
								 isInAnyOtherCluster = true;
								 createSingleCluster = false;
								 break label2;	  
							 }
						 }
					 }					 
				  }
			  }			   
		  
		      if(createSingleCluster){			   
		              indexOfClusterCreatedOrExtended = clusters.length;		   
		      }		      
		      else if(inDecendentClade){//the selected clade is cut out of the cluster containing it
				  indexOfClusterCreatedOrExtended = clusters.length; //renew same cluster after amputation
				  Cluster oldCluster = null;
				  for(int x=0;x<clusters.length;x++){
					  if(clusters[x].containsVertex(newClusterRoot)){
						  oldCluster = clusters[x];	
					  	  break;
					  }
				  }
				  for(int b=0;b<dl.size();b++){
					  Vertex vv = (Vertex) dl.get(b);
					  // The whole clade is taken out of the old cluster, which may remove that
					  // cluster's root or centre leaf.
					  oldCluster.removeVertex(vv);			
				  }

				  // The cluster's root and centre leaf are reset by Cluster's own methods, from
				  // the vertices it still holds.
				  oldCluster.setClusterRoot();
				  Vertex clusterCentreLeaf = oldCluster.getNewManualCenterLeaf();
				  oldCluster.setCenterLeaf(clusterCentreLeaf);	
		      }
			  
			  else if(isInAnyOtherCluster){
				  indexOfClusterCreatedOrExtended = clusters.length;		  
				  for(int y=0;y<dl.size();y++){
					 Vertex inner = (Vertex) dl.get(y);
					 for(int x=0;x<clusters.length;x++){
						 if(clusters[x]!=null&&inner == clusters[x].getClusterRoot()){
							 // Each dropped cluster moves the new slot down by one. With 3
							 // clusters and 2 roots inside the clade, the index falls from 3 to 1,
							 // leaving the kept cluster at 0 and the new one at 1.
							 clusters[x] = null;
							 indexOfClusterCreatedOrExtended--;
						 }
					 }
				  }				 
			  }		      
		} 
	  }

	  if(!isAlreadyRooted){
		  if(clusters==null){
	          clusters = new Cluster[1];
	          clusters[0] = null;
          }
		  // Every slot is pre-filled with an empty Cluster, so the new cluster's slot exists even
		  // when no old cluster is copied into it.
		  Cluster [] tempClusters = new Cluster[indexOfClusterCreatedOrExtended+1];    
		  for(int refresh=0; refresh<tempClusters.length;refresh++){
			 tempClusters[refresh] = new Cluster(this);
		  }
		  //transfer old cluster array objects to new enlarged array.
	      int count=0;
   	      for(int x=0;x<clusters.length;x++){
   	          // Survivors are packed from the front, skipping dropped entries and the null
   	          // placeholder used when there were no clusters.
   	          if(clusters[x]!=null)tempClusters[count++] = clusters[x];
   	      }
   	      
   	      int index = indexOfClusterCreatedOrExtended;
   	      for(int x1=0;x1<dl.size();x1++){
   	       	 Vertex temp = (Vertex) dl.get(x1);
   	   	     temp.setColor(c.getRed(), c.getGreen(), c.getBlue());
			 tempClusters[index].addVertex(temp);
		      // The label is the slot plus one, matching setClustersFast's 1-based numbering.
		      temp.setClusterIndex(index+1);
	      }
   	
   	      Vertex clusterCentreLeaf = tempClusters[index].getNewManualCenterLeaf();
          
          tempClusters[index].setCenterLeaf(clusterCentreLeaf); 
          tempClusters[index].setClusterRoot(newClusterRoot);         
		  clusters = new Cluster[tempClusters.length];
	      for(int x=0;x<clusters.length;x++){
			  clusters[x] = tempClusters[x];
	      } 
	  }

  }
  
  
  protected Vertex getCentralLeaf(LinkedList leafList){   //leaf with the smallest average distance to the others
	  Vertex centralLeaf = null;
	  double smallestAverageDistance = 0d;
	  for(int x=0;x<leafList.size();x++){
		  Vertex temp = (Vertex) leafList.get(x);
		  double sumDistance = 0d;
		  for(int y=0;y<leafList.size();y++){
			  Vertex temp2= (Vertex) leafList.get(y);
			  if(temp!=temp2){
				  sumDistance+=getDistanceBetweenTwoVertices(temp,temp2);
			  }
		  }
		  // Every leaf's sum is divided by the same full count, so the ranking is unchanged. For
		  // pair distances A-B 1, A-C 2 and B-C 3, the sums are 3, 4 and 5, so A is returned; an
		  // empty list returns null.
		  sumDistance/=leafList.size();
		  if(x==0){
			  smallestAverageDistance = sumDistance;
			  centralLeaf = temp;
		  }
		  else{
			  if(sumDistance<smallestAverageDistance){
				  smallestAverageDistance = sumDistance;
				  centralLeaf = temp;
			  }
		  }
		  
	  }
	  return centralLeaf;
	  
  }
  
  /**
   * Compares the ancestors that getRootLineageParent gives for each vertex; equal ancestors mean
   * the same lineage, so the path between the two need not pass through the root.
   */
  protected static boolean hasDifferentRootLineages(Vertex v1, Vertex v2){
	  Vertex v1_ancestor = v1.getRootLineageParent(v1);
	  Vertex v2_ancestor = v2.getRootLineageParent(v2);
	  if(v1_ancestor==v2_ancestor){
		  return false;
	  }
	  else return true;
  }
  
  
  public double getTreeDiameterBeforeGraphicalMods(){
	  // When the largest distance is zero, the stored values are returned as they are; otherwise
	  // the key distances are first recomputed from the current leaves.
	  if(this.maxDistanceFromRoot==0d){		
		  return this.secondMaxDistanceFromRoot+this.maxDistanceFromRoot;
	  }
	  else{
         setKeyLeafDistancesFromRoot(treeRoot);
		 return secondMaxDistanceFromRoot+maxDistanceFromRoot;
	  }
  }
  
  /**
   * The smallest value from earlier calls is kept and can only fall; the largest and second
   * largest start afresh from the current leaves, so leaf distances met in order 3, 5, 4 give max 5
   * and second 4.
   */
  public void setKeyLeafDistancesFromRoot(Vertex gv){
	 LinkedList leafList = treeRoot.getLeafList();	 
	 // Only the largest two are reset, which is why the smallest carries over from earlier calls.
	 maxDistanceFromRoot = secondMaxDistanceFromRoot = 0d;
	 for(int x=0;x!=leafList.size();x++){
		 Vertex gvv = (Vertex) leafList.get(x);
		 if(smallestDistanceFromRoot>gvv.getDistanceFromRoot()){
			 smallestDistanceFromRoot = gvv.getDistanceFromRoot();
		 }
		 if(maxDistanceFromRoot<gvv.getDistanceFromRoot()){
			 //second distance to root
			 secondMaxDistanceFromRoot = maxDistanceFromRoot;
			 maxDistanceFromRoot = gvv.getDistanceFromRoot();
		 }
		 else if(secondMaxDistanceFromRoot<gvv.getDistanceFromRoot()){
			 secondMaxDistanceFromRoot = gvv.getDistanceFromRoot();
		 }
	  } 
  }
  
  /**
   * Returns each vertex below cv on its own line, marked "|-> " and indented by 8 more spaces per
   * level; cv itself is not printed.
   */
  public String getTextGraph(Vertex cv,int indent){
  	  txtGraph = "";
  	  getTextGraphString(cv, indent);
  	  return txtGraph;
   }
   
   
  private void getTextGraphString(Vertex cv,int indent){
  	  Object [] children = cv.getChildren().toArray();
      for(int a=0;a!=children.length;a++){
      	  Vertex cv1 = (Vertex) children[a];
      	  String space = "";
      	  for(int c=0;c!=indent;c++) space+=" ";
      	  txtGraph+=" \n "+space+"|-> "+cv1.getTitle();
      	  if(cv1.getNoOfChildren()>0)getTextGraphString(cv1,indent+8);
      }	
   }
   
   
   
   
   public int getNumberOfLeaves(){
       return treeRoot.getNoOfLeafNodes();	    
   }
   
   public int getTotalNumberOfVertices(){
       // Adds one for the root, which is not counted among its own descendants.
       return treeRoot.getNoOfDecendents()+1;	    
   }
   
   
   /**
    * Thins the leaves greedily: for each kept leaf, any later leaf closer than the threshold is
    * dropped and its title recorded. For a threshold of 0.5 with A-B at 0.3, B is dropped, and A
    * is then compared with the leaf that took B's place.
    */
   public LinkedList getLeavesWithinMinDistanceOfEachOther(double percentage){
   		double minDistance = percentage*((getMaxDistanceFromRoot()+getSecondMaxDistanceFromRoot())/100.0);
       	LinkedList leafList = getRoot().getLeafList();
       	LinkedList leavesWithinMinDistanceOfRemainedLeaves = new LinkedList();
       	for(int x=0;x<leafList.size()-1;x++){
       		for(int y=x+1;y<leafList.size();y++){
       			Vertex vx = (Vertex) leafList.get(x);
       			Vertex vy = (Vertex) leafList.get(y);	
       			if(this.getDistanceBetweenTwoVertices(vx,vy)<minDistance){	
  		              leavesWithinMinDistanceOfRemainedLeaves.add(vy.getTitle());	
  		              leafList.remove(vy);			
  		              y--; //the leaf that takes vy's place is compared next
       			}
       		}
       	}
       	return leavesWithinMinDistanceOfRemainedLeaves;		   
   }
   
   
   /**
    * Needs clusters to be set. It returns {mean, variance} of the per-cluster ratio of intra- to
    * inter-cluster distance, followed by the mean intra distance divided by the overall
    * inter-cluster distance.
    */
   public double[] getTreeData(){
	   Cluster [] clusterArray = this.getClusters();
       double [] treeStats = new double[3];
	   MyStats ms = new MyStats(); //calculate mean & var of ratios
	   double noOfClustersBelowMinimumSize =0d; 
       double [] intraPairwiseDists = new double[clusterArray.length]; //intra-cluster pairwise distances
	   double [] clusterRatios = new double [clusterArray.length]; //for mean and var calculation
	   
	   for(int a=0;a<clusterRatios.length;a++){
		   clusterRatios[a] = 0d;
		   intraPairwiseDists[a] = 0d;
	   }
	   
	   
	   for(int b=0;b<clusterArray.length;b++){
		   // Clusters below the minimum size keep 0 in both arrays, and their count is passed to
		   // MyStats with each array.
		   if(clusterArray[b].getNoOfClusterLeaves()>=this.minimumClusterSize){
			   double interPairwiseDistForCurrentCluster = getInterClusterPairwiseDistance(clusterArray[b].getClusterCenterLeaf()); 
			   double intraPairwiseDistForCurrentCluster = clusterArray[b].getIntraPairwiseDistance();
			   clusterRatios[b] = intraPairwiseDistForCurrentCluster/interPairwiseDistForCurrentCluster;
			   intraPairwiseDists[b] = intraPairwiseDistForCurrentCluster;
		   }
		   else noOfClustersBelowMinimumSize++;
	   }
	   
	   double mean_intraPairwiseDists = ms.getMean(intraPairwiseDists,noOfClustersBelowMinimumSize);
	   double ratio_mean_intraPairwiseDists_to_interPairwiseDists = mean_intraPairwiseDists/this.getInterClusterPairwiseDistance();
	   double meanClusterRatios = ms.getMean(clusterRatios,noOfClustersBelowMinimumSize);
	   double varianceClusterRatios = ms.getVariance(clusterRatios, noOfClustersBelowMinimumSize);
	   treeStats[0] = meanClusterRatios;
	   treeStats[1] = varianceClusterRatios;
	   treeStats[2] = ratio_mean_intraPairwiseDists_to_interPairwiseDists;
	   return treeStats;	   
   }
   
   
}
