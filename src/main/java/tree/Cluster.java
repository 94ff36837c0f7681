package tree;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Groups vertices of one Tree. Lookups compare by reference identity, except LinkedList.remove,
 * which uses equals. The member at index 0 is read as the center leaf by getClusterRadius.
 */
public class Cluster implements Serializable 
{
    private LinkedList vertexList=null;//holds Vertices corresponding to each sequence in this cluster
    private Vertex clusterRoot;
    private Tree tree;//reference to the tree in which the vertices in this cluster belong

    public Cluster(Tree tree)
    {
        this.tree=tree;
        vertexList=new LinkedList();

        clusterRoot=null;
    }

    public Cluster(GraphicalTree tree)
    {
        this.tree=tree;
        vertexList=new LinkedList();

        clusterRoot=null;
    }

    /**
     * Clears the flag on the previous root first, so only one vertex in this cluster is flagged.
     * The argument must not be null, since its flag is set unconditionally.
     */
    public void setClusterRoot(Vertex clusterRoot)
    {
        if(this.clusterRoot!=null)
        {
            this.clusterRoot.setIsClusterRoot(false);
        }

        this.clusterRoot=clusterRoot;
            
        this.clusterRoot.setIsClusterRoot(true);
    }

    /**
     * Requires a cluster root to have been set; otherwise getClusterRoot() returns null.
     */
    public int getBootstrapOfRoot()
    {
        return getClusterRoot().getBootstrapValue();
    }

    public Vertex getClusterRoot()
    {
        return clusterRoot;
    }

    public boolean getIsClusterRoot(Vertex vertex)
    {
        if(vertex==clusterRoot)
        {
            return true;
        }

        return false;
    }

    public void addVertex(Vertex vertex)
    {
        vertexList.add(vertex);
    }

    /**
     * Leaves the vertex as the single flagged center leaf at index 0, adding it if it was not yet
     * a member.
     */
    public void setCenterLeaf(Vertex leaf)
    {
        //if this cluster already has a center leader, it must be removed 
        //if it is not removed, then we will have several center leaders which we don't want
        Vertex oldCenterLeaf=getClusterCenterLeaf();

        if(oldCenterLeaf!=null)
        {
            oldCenterLeaf.setIsClusterCenterLeaf(false);
        }

        // Removing before addFirst keeps one copy and puts it at the front, which getClusterRadius
        // depends on. LinkedList.remove drops only the first occurrence.
        vertexList.remove(leaf);//prevents the fact that this leaf is added twice
        vertexList.addFirst(leaf);
        leaf.setIsClusterCenterLeaf(true);

    }

    public void removeVertex(Vertex vertex)
    {
        vertexList.remove(vertex);
    }

    /**
     * Selects the clusterRoot as the tree root if it is a member, otherwise
     * as the member whose parent is not also a member of this cluster.
     */
    public void setClusterRoot()
    {
        // The tree root ends the search. Otherwise every member is tested, so the last qualifying
        // member in list order wins. If none qualifies and no root was set before, clusterRoot is
        // still null when its flag is set below.
        for(int i=0;i<vertexList.size();i++)
        {
            if(vertexList.get(i)==tree.getRoot())
            {
                clusterRoot=tree.getRoot();
                break;
            }
            else
            {
                if(!isParentWithinThisCluster((Vertex)vertexList.get(i)))//the parent of the cluster leaf is not among the cluster leaves
                {
                    clusterRoot=(Vertex)vertexList.get(i);
                }
            }
        }
        
        clusterRoot.setIsClusterRoot(true);
    }

    /**
     * Picks the leaf with the smallest average distance to the other leaves. Ties keep the earlier
     * leaf, and a cluster with no leaves gives null. Example: leaves A, B, C with AB=1, AC=2, BC=3
     * give totals 3, 4, 5, so A is chosen.
     */
    public Vertex getNewManualCenterLeaf()
    {
        LinkedList leavesToCheck=this.getClusterLeaves();
        LinkedList leavesToCheckAgainst=this.getClusterLeaves();

        int counter=0;
        double averageDistance=0;
        double minimumDistance=0;
        double totalDistance=0;
        Vertex vertexTemp;
        Vertex centerLeaf=null;

        for(int i=0;i<leavesToCheck.size();i++)
        {
            vertexTemp=(Vertex)leavesToCheck.get(i);
            totalDistance=0;

            for(int j=0;j<leavesToCheckAgainst.size();j++)
            {
                //calculate the distances between this leaf and all the other leaves to see which one has the
                //smallest accumulative distnace (center leaves have the smallest accumulative distance to
                //all the other leaves in the cluster
                if(vertexTemp!=leavesToCheckAgainst.get(j))
                {
                    totalDistance=totalDistance+Tree.getDistanceBetweenTwoVertices(vertexTemp, (Vertex)leavesToCheckAgainst.get(j));
                }
            }

            // The divisor counts the leaf itself, but it is the same for every leaf, so the
            // ranking matches one made on the totals.
            averageDistance=totalDistance/leavesToCheckAgainst.size();

            // Seeds the minimum with the first leaf so later averages have something to compare
            // against.
            if(counter==0)//this is the first comparison there won't be anything to compare against
            {
                minimumDistance=averageDistance;
                centerLeaf=vertexTemp;
            }
            else
            {
                if(averageDistance<minimumDistance)
                {
                    minimumDistance=averageDistance;
                    centerLeaf=vertexTemp;
                }
            }

            counter++;
        }

        return centerLeaf;
    }

    /**
     * Identity comparison, not equals.
     */
    public boolean containsVertex(Vertex vertex)
    {
        for(int i=0;i<vertexList.size();i++)
        {
            if(vertexList.get(i)==vertex)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * True when the vertex's parent is itself a member, so the vertex sits below another member
     * and cannot be the cluster's top.
     */
    private boolean isParentWithinThisCluster(Vertex vertex)
    {
        //parents are also present in cluster? it means they are cluster leaves which we do not want
        for(int i=0;i<vertexList.size();i++)
        {
            if(vertexList.get(i)==vertex.getPtrToParent())//the parent is also in the linked list, so this node can't be the lca of this cluster
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the internal list itself, so changes made by the caller change the cluster. An empty
     * cluster gives null rather than an empty list.
     */
    public LinkedList getClusterMembers()
    {
        if(vertexList.size()>0)
        {
            return vertexList;
        }

        return null;
    }

    /**
     * Builds a new list on every call, keeping member order.
     */
    public LinkedList getClusterLeaves()//returns the members of this cluster that have no children
    {
        Vertex vertex;
        LinkedList tempList=new LinkedList();

        for(int i=0;i<vertexList.size();i++)
        {
            vertex=(Vertex)vertexList.get(i);

            if(vertex.getNoOfChildren()==0)//this is a cluster's leaf
            {
                tempList.add(vertex);//add it to the list we'll return
            }
        }

        return tempList;
    }

    public int getNoOfClusterLeaves()
    {
        Vertex vertex;
        LinkedList tempList=new LinkedList();
        
        for(int i=0;i<vertexList.size();i++)
        {
            vertex=(Vertex)vertexList.get(i);

            if(vertex.getNoOfChildren()==0)//this is a cluster's leaf
            {
                tempList.add(vertex);//add it to the list we'll return
            }
        }

        return tempList.size();
    }

    /**
     * On an empty cluster any index gives null; otherwise an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    public Vertex getVertex(int index)
    {
        if(vertexList.size()>0)
        {
            return (Vertex)(vertexList.get(index));
        }

        return null;
    }

    /**
     * Reports the first member whose getIsClusterParentLeaf() is true, or null when none is.
     */
    public Vertex getClusterCenterLeaf()
    {
        Vertex currentVertex=null;

        for(int i=0;i<vertexList.size();i++)
        {
            currentVertex=(Vertex)(vertexList.get(i));

            if(currentVertex.getIsClusterParentLeaf())
            {
                return currentVertex;
            }
        }

        return null;
    }

    public int getSize()
    {
        if(vertexList.size()>0)
        {
            return vertexList.size();
        }

        return 0;
    }

    /**
     * Measured from whatever member is at index 0, over all members including inner ones. An empty
     * cluster skips the loop and returns 0.
     */
    public double getClusterRadius()
    {
        Vertex centerLeaf=null;
        double radius=0;

        if(vertexList.size()>0)
        {
            centerLeaf=(Vertex)vertexList.get(0);//center leaf is always added first
        }
        
        //the cluster radius is the maximum distance between the center leaf and all the ohter
        //leaves in the cluster
        for(int i=0;i<vertexList.size();i++)
        {
            double distance=Tree.getDistanceBetweenTwoVertices(centerLeaf, (Vertex)vertexList.get(i));

            if(radius<distance)
            {
                radius=distance;
            }
        }

        return radius;
    }

    /*
     * how similar we are on average within the cluster
     */
    public double getIntraPairwiseDistance()
    {
        //calcualte the average pairwise distance within this cluster

        if(vertexList.size()>0)
        {
            LinkedList tempList=getClusterLeaves();//intra pairwise can only be calculated between leaves (remove false pairwise distances)

            double intraPairwiseDistance=0;
            double distance=0;
            int numberOfSamples=0;

            for(int i=0;i<tempList.size();i++)
            {
                // n leaves give n(n-1)/2 pairs; for example, 4 leaves give 6.
                for(int j=i+1;j<tempList.size();j++)//i+1 makes this triangular which is important because we don't want to double calculate distances
                {
                    distance=Tree.getDistanceBetweenTwoVertices((Vertex)tempList.get(i), (Vertex)tempList.get(j));
                    intraPairwiseDistance=intraPairwiseDistance+distance;
                    numberOfSamples++;
                }
            }

            // With fewer than two leaves, numberOfSamples is 0 and this double division yields NaN
            // rather than throwing.
            return intraPairwiseDistance/numberOfSamples;
        }

        return 0;
    }

    /**
     * Needs clusterRoot set. A root that is itself a member also counts in the divisor.
     */
    public double getAverageDistanceFromClusterRoot()
    {
        if(vertexList.size()>0)
        {
            double distanceFromClusterRoot=0;

            for(int i=0;i<vertexList.size();i++)
            {
                distanceFromClusterRoot=distanceFromClusterRoot + Tree.getDistanceBetweenTwoVertices((Vertex)vertexList.get(i),clusterRoot);
            }

            return distanceFromClusterRoot/vertexList.size();
        }
        
        return 0;
    }
}
