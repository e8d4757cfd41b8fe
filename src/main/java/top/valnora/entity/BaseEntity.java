package top.valnora.entity;

// 所有实体类的父类
public class BaseEntity extends Base {

}
